/*
 * Dialog cancel listener that finishes the given activity at most once, then drops its reference
 * so later cancels do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishOnCancelListener implements DialogInterface.OnCancelListener {

    private Activity activity;

    public FinishOnCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // A null reference means the activity was already handled, so this callback is a no-op.
        if (this.activity != null) {
            if (!this.activity.isFinishing()) {
                this.activity.finish();
            }
            // Cleared even when the activity was already finishing, so the listener stops holding
            // it after the first cancel.
            this.activity = null;
        }
    }
}
