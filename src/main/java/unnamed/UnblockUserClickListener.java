/*
 * Positive-button handler for the unblock prompt that PostShareController shows for a hidden
 * writer. It calls requestRefresh, and on success the RelationUpdateCallback marks the relation
 * blocked and not hidden and runs the share action.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.myhome.android.model.UserRelation;

final class UnblockUserClickListener implements DialogInterface.OnClickListener
{
    final String userMid;
    final Activity activity;
    final Runnable onComplete;
    final UserRelation relation;
    
    UnblockUserClickListener(final String userMid, final Activity activity, final Runnable onComplete, final UserRelation relation) {
        this.userMid = userMid;
        this.activity = activity;
        this.onComplete = onComplete;
        this.relation = relation;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // Unlike ConfirmClickListener, it makes no requestData call first, so only one request and
        // one progress dialog are involved.
        ObsMediaFacade.getService().requestRefresh(this.userMid, new RelationUpdateCallback(this.activity, this.onComplete, this.relation));
    }
}
