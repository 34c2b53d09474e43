/*
 * Handles the three items of the location dialog by index: 0 opens the picker again, 1 shows the
 * stored location on a map, and 2 removes it.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import jp.quatenex.line.android.activity.location.LocationViewerActivity;

final class LocationDialogListener implements DialogInterface.OnClickListener {
    
    final LocationAttachmentPanel panel;
    
    LocationDialogListener(LocationAttachmentPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                panel.activity.openLocationPicker();
                break;
            case 1:
                // Does nothing if the location was removed before this item was tapped.
                if (panel.content.location != null) {
                    WriteEventTracker.trackShowMap();
                    Context context = panel.activity;
                    String address = panel.content.location.address;
                    String name = panel.content.location.title;
                    double latitude = panel.content.location.latitude;
                    double longitude = panel.content.location.longitude;
                    // The viewer starts only when maps are supported for the account's country
                    // code. On success, the break inside the try leaves the switch and skips the
                    // message. A failed start falls through to the message, as the unsupported
                    // case does.
                    if (MapUtils.isMapsSupported(AppContext.getAccountService().getCountryCode())) {
                        try {
                            LocationViewerActivity.start(context, address, name, latitude, longitude);
                            break;
                        } catch (Throwable e) {
                        }
                    }
                    // the map could not be opened
                    MapUtils.showMessage(context, context.getString(2131165879));
                }
                break;
            case 2:
                // Goes through LocationContent.clear so that the observer refreshes the panel.
                panel.content.clear();
                break;
        }
    }
}
