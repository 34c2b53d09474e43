/*
 * Listener for ObsMediaFacade relation requests. It shows a progress dialog as soon as it is built
 * and hands each result to a runnable posted on the activity's UI thread.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import jp.quatenex.line.android.common.access.ResultListener;
import jp.quatenex.myhome.android.model.UserRelation;

public final class RelationUpdateCallback implements ResultListener
{
    Activity activity;
    Runnable onComplete;
    Dialog progressDialog;
    private UserRelation relation;
    
    public RelationUpdateCallback(final Activity activity, final Runnable onComplete, final UserRelation relation) {
        this.activity = activity;
        this.onComplete = onComplete;
        // The progress dialog is shown in the constructor, so it appears when the callback is
        // created, before the request is made.
        this.progressDialog = DialogUtils.showProgressDialog(this.activity);
        this.relation = relation;
    }
    
    @Override
    public final void onSuccess() {
        // Success marks the shared relation as blocked and not hidden before onComplete runs, so
        // later checks on the same object see the new state.
        this.relation.blocked = true;
        this.relation.hidden = false;
        this.activity.runOnUiThread(new SuccessRunnable(this));
    }
    
    @Override
    public final void onSuccessWithValue(final String s) {
        // A string result is shown as a toast, and onComplete does not run.
        this.activity.runOnUiThread(new ErrorToastRunnable(this, s));
    }
}
