/*
 * Runnable that asks the ObsMediaFacade service to refresh the given user through requestRefresh
 * and reports the result to a new RelationUpdateCallback, which updates the shared UserRelation
 * and then runs onComplete.
 */
package unnamed;

import android.app.Activity;

import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.myhome.android.model.UserRelation;

public final class ActionRunnable implements Runnable
{
    Activity activity;
    String userMid;
    Runnable onComplete;
    UserRelation relation;
    
    public ActionRunnable(final Activity activity, final String userMid, final Runnable onComplete, final UserRelation relation) {
        this.activity = activity;
        this.userMid = userMid;
        this.relation = relation;
        this.onComplete = onComplete;
    }
    
    @Override
    public final void run() {
        // The callback is built here, so its progress dialog appears only when this runnable runs.
        ObsMediaFacade.getService().requestRefresh(this.userMid, new RelationUpdateCallback(this.activity, this.onComplete, this.relation));
    }
}
