/*
 * Handles the approve button on a comment row in ManageCommentActivity. A tap on any view tagged
 * with a Comment logs the analytics event. Only a view with the approve button id also opens the
 * progress dialog and starts a CommentModerationTask with approve set to true.
 */
package jp.quatenex.myhome.android.activity.managecomment;

import android.view.View;

import jp.quatenex.myhome.android.model2.Comment;

import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;

final class ApproveClickListener
        implements View.OnClickListener
{
    final ManageCommentActivity activity;

    ApproveClickListener(ManageCommentActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        if ((v.getTag() instanceof Comment)) {
            AppContext.getInstance().trackEvent(TapAnalyticsEvent.MANAGECOMMENTS_TAP_MANAGECANDIDATE_APPROVECOMMENT);
            Comment comment = (Comment)v.getTag();
            int id = v.getId();
            if (id == 2131625587) {
                activity.showProgress();
                new CommentModerationTask(this.activity, comment, true).execute(new Void[0]);
            }
        }
    }
}
