/*
 * Click handler that sends the editor's messages with sendMessages(false). It first checks
 * connectivity and shows the network error dialog instead when offline; the dialog listener is the
 * path that passes true.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import android.view.View;

import unnamed.CommonDialogs;
import unnamed.NetworkUtils;

final class MessageEditorPermissionClickListener
    implements android.view.View.OnClickListener
{

    MessageEditorPermissionClickListener(MessageEditorActivity messageeditoractivity)
    {
        activity = messageeditoractivity;
    }

    public final void onClick(View view)
    {
        if (!NetworkUtils.isNetworkConnected(activity))
        {
            CommonDialogs.showNetworkErrorDialog(activity, null);
        } else
        {
            activity.sendMessages(false);
        }
    }

    final MessageEditorActivity activity;
}
