/*
 * Handler that turns SMS invite outcomes, sent as Messages, into dialogs. A what of 1 shows the
 * sent-invitation dialog, whose OK button gets a FinishOnClickListener built from the activity. A
 * what of 2 shows an error dialog, and any other what value is ignored.
 */
package jp.quatenex.line.android.activity.localcontactlist;

import android.os.Handler;
import android.os.Message;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.FinishOnClickListener;

final class InviteHandler extends Handler
{
    final LocalContactInviteActivity activity;

    InviteHandler(LocalContactInviteActivity outer)
    {
        activity = outer;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what) {
            // SMS招待完了
            case 1:
                CommonDialogs.buildAndShowDialog(activity.context,
                        null,
                        activity.getString(R.string.invite_dialog_sent_invitaionsms),
                        R.string.common_ok,
                        new FinishOnClickListener(activity),
                        null,
                        null,
                        false);
                break;

            // SMS招待エラー
            case 2:
                // A Throwable in obj gets ErrorDialogs' dialog for that specific error; a null or
                // non-Throwable obj falls back to the generic unknown-error dialog.
                if (msg.obj != null &&
                        msg.obj instanceof Throwable)
                {
                    ErrorDialogs.createErrorDialog(activity.context, (Throwable)msg.obj, null);
                }
                else
                {
                    CommonDialogs.showUnknownErrorDialog(activity.context, null);
                }
                break;
        }
    }
}
