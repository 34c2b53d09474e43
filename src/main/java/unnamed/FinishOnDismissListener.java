/*
 * Dialog dismiss listener that finishes the given activity once on the first dismiss, then
 * releases the reference.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {

    private Activity activity;

    public FinishOnDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.activity != null) {
            // The isFinishing check keeps finish from being called again on an activity that is
            // already closing.
            if (!this.activity.isFinishing()) {
                this.activity.finish();
            }
            this.activity = null;
        }
    }
}
