/*
 * Dialog button handler that opens the system location-source settings screen and then cancels the
 * activity's running search.
 */
package jp.quatenex.line.android.activity.shake;

import android.content.DialogInterface;
import android.content.Intent;

final class LocationSettingsDialogListener implements DialogInterface.OnClickListener {
    final ShakeActivity activity;

    LocationSettingsDialogListener(ShakeActivity shakeActivity) {
        this.activity = shakeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // If opening the settings screen throws, the exception is dropped and cancelSearch is
        // skipped.
        try {
            this.activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
            this.activity.cancelSearch();
        } catch (Exception e) {
        }
    }
}
