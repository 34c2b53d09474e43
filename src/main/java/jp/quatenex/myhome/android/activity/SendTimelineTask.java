/*
 * The background step after the user confirms. It sends the timeline request message for the user,
 * then hides the progress indicator on the UI thread. On any throwable it instead passes the error
 * to UserProfileHelper.showError, whose toast task hides the progress.
 */
package jp.quatenex.myhome.android.activity;

import jp.quatenex.line.android.util.ProgressHelper;

import unnamed.ChatRecordRepository;
import unnamed.FriendRequestParams;

final class SendTimelineTask implements Runnable
{
    final ConfirmClickListener parent;

    SendTimelineTask(ConfirmClickListener cclistener)
    {
        parent = cclistener;
    }

    @Override
    public final void run()
    {
        try {
            ChatRecordRepository.getInstance().sendMessage(parent.user.mid, FriendRequestParams.TIMELINE, parent.mid);
        } catch (Throwable e) {
            UserProfileHelper.showError(parent.activity, parent.user, e);
            return;
        }

        // The success path only hides the progress indicator, on the UI thread.
        parent.activity.runOnUiThread(() -> ProgressHelper.of(parent.activity).hide());
    }
}
