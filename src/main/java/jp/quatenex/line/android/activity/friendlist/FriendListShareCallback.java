/*
 * Handles the share text reply, but only if the friend view's context is an activity that is not
 * finishing. On an error it shows that error. Otherwise it starts an ACTION_SEND intent that
 * carries the text as plain text.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import unnamed.AccountSession;
import unnamed.CommonDialogs;
import unnamed.LineAtException;
import unnamed.LineAtTaskListener;
import jp.quatenex.line.android.util.ErrorDialogs;

final class FriendListShareCallback implements LineAtTaskListener
{
    final FriendListInviteClickListener parent;

    FriendListShareCallback(FriendListInviteClickListener friendlistinviteclicklistener)
    {
        parent = friendlistinviteclicklistener;
    }

    @Override
    public final void onResponse(AccountSession request, Object obj, LineAtException exception)
    {
        String text = (String)obj;
        Context context = parent.view.getContext();
        // Replies that arrive after the activity is finishing, or for a non-activity context, are
        // dropped silently.
        if(!(context instanceof Activity))
            return;
        if(((Activity)context).isFinishing())
            return;
        if(exception != null)
        {
            ErrorDialogs.showError(context, exception, null);
            return;
        }
        // startActivity throws ActivityNotFoundException when no app accepts the intent; any
        // failure here shows the generic error dialog.
        try
        {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", text);
            context.startActivity(intent);
            return;
        } catch(Exception e)
        {
            CommonDialogs.showUnknownErrorDialog(context, (DialogInterface.OnClickListener) null);
            return;
        }
    }
}
