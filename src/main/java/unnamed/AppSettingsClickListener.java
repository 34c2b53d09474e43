/*
 * Dialog button listener that opens the market page for this app's own package, using the activity
 * held by the owning NotiCenterDialog.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import jp.quatenex.line.android.util.ActivityLauncher;

final class AppSettingsClickListener implements DialogInterface.OnClickListener {

    /**
     * The activity is read from the owner at click time, not copied here, because the dialog
     * clears its activity field when it is dismissed.
     */
    final NotiCenterDialog owner;

    AppSettingsClickListener(NotiCenterDialog parent) {
        this.owner = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity a = this.owner.activity;
        // The activity is null once the dialog's onDismissed has run, and the click then does
        // nothing.
        if (a != null) {
            a.startActivity(ActivityLauncher.getMarketIntent(a.getPackageName()));
        }
    }

}
