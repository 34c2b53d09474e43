/*
 * Positive-button handler for the confirmation dialog that PostShareController shows when the
 * writer is neither hidden nor blocked. It calls requestData for the writer and, once that
 * succeeds, runs the share action it was given.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.myhome.android.model.UserRelation;

final class ConfirmClickListener implements DialogInterface.OnClickListener
{
    final UserRelation relation;
    final Activity activity;
    final String userMid;
    final Runnable onComplete;
    
    ConfirmClickListener(final UserRelation relation, final Activity activity, final String userMid, final Runnable onComplete) {
        this.relation = relation;
        this.activity = activity;
        this.userMid = userMid;
        this.onComplete = onComplete;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // A hidden relation chains a second request: the ActionRunnable runs requestRefresh only
        // after requestData succeeds, and both callbacks update the same UserRelation object.
        if (this.relation.hidden) {
            final ActionRunnable unblockRunnable = new ActionRunnable(this.activity, this.userMid, this.onComplete, this.relation);
            ObsMediaFacade.getService().requestData(this.userMid, new RelationUpdateCallback(this.activity, unblockRunnable, this.relation));
            return;
        }
        // Otherwise one requestData call is enough, and onComplete runs right after it succeeds.
        ObsMediaFacade.getService().requestData(this.userMid, new RelationUpdateCallback(this.activity, this.onComplete, this.relation));
    }
}
