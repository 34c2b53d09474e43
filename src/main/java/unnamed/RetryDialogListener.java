/*
 * Dialog button handler that calls requestRefresh for the user. On success, its
 * RelationUpdateCallback updates the given UserRelation and runs onComplete.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.myhome.android.model.UserRelation;

final class RetryDialogListener implements DialogInterface.OnClickListener
{
    final String userMid;
    final Activity activity;
    final Runnable onComplete;
    final UserRelation relation;
    
    RetryDialogListener(final String userMid, final Activity activity, final Runnable onComplete, final UserRelation relation) {
        this.userMid = userMid;
        this.activity = activity;
        this.onComplete = onComplete;
        this.relation = relation;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // The callback is created inside onClick, so the progress dialog appears only after the
        // button is pressed.
        ObsMediaFacade.getService().requestRefresh(this.userMid, new RelationUpdateCallback(this.activity, this.onComplete, this.relation));
    }
}
