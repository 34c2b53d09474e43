/*
 * A Dialog with a fixed theme resource that carries the PlaceInfo it shows, so its confirm
 * listener can read the place back.
 */
package jp.quatenex.line.android.activity.location;

import android.app.Activity;
import android.app.Dialog;

import unnamed.PlaceInfo;

final class PlaceInfoDialog extends Dialog {
    final PlaceInfo place;

    PlaceInfoDialog(Activity activity, PlaceInfo placeInfo) {
        super(activity, 2131427404);
        this.place = placeInfo;
    }
}
