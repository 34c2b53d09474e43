/*
 * Closes the given PlaceInfoDialog on click without setting any result. MarkerClickListener
 * attaches it to the dialog's cancel button.
 */
package jp.quatenex.line.android.activity.location;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final PlaceInfoDialog dialog;

    DismissClickListener(PlaceInfoDialog placeInfoDialog) {
        this.dialog = placeInfoDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
