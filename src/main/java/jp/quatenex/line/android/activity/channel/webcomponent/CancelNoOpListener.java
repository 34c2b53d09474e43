/*
 * Dialog cancel listener whose onCancel does nothing, so cancelling triggers no further action.
 */
package jp.quatenex.line.android.activity.channel.webcomponent;

import android.content.DialogInterface;

final class CancelNoOpListener implements DialogInterface.OnCancelListener
{
    @Override
    public final void onCancel(DialogInterface dialog)
    {
    }
}
