/*
 * Dialog click listener that finishes the given activity on any button, at most once, then forgets
 * it.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {

    private Activity activity;

    public FinishOnClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The value of which is ignored, so every button ends the activity.
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
            // Cleared so later clicks do nothing and the listener no longer keeps the activity
            // alive.
            activity = null;
        }
    }
}
