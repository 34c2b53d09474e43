/*
 * Opens the in-app location viewer for a named place when maps are supported for the given
 * address. Otherwise it shows a message string. The constructor's city parameter is stored as
 * detail.
 */
package jp.quatenex.line.android.channel.plugin;

import android.app.Activity;

import jp.quatenex.line.android.activity.location.LocationViewerActivity;
import jp.quatenex.line.android.model.Location;
import jp.quatenex.line.android.util.GeoUtils;

import unnamed.IntRange;
import unnamed.MapUtils;

final class ShowLocationRunnable implements Runnable
{
    final NativeUI nativeUi;
    final String address;
    final String name;
    final String detail;
    final double latitude;
    final double longitude;

    ShowLocationRunnable(NativeUI ui, String address, String name, String city, double latitude, double longitude)
    {
        this.nativeUi = ui;
        this.address = address;
        this.name = name;
        this.detail = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void run()
    {
        if(MapUtils.isMapsSupported(this.address))
        {
            try
            {
                Activity activity = nativeUi.cordova.getActivity();
                // Latitude and longitude are converted from degrees to micro-degrees before being
                // wrapped, and the third Location field is an empty string.
                LocationViewerActivity.start(activity,
                        new Location(this.name, this.detail, "", new IntRange(GeoUtils.degreesToMicroDegrees(this.latitude), GeoUtils.degreesToMicroDegrees(this.longitude))));
                // Returning here skips the message. Any Throwable from the viewer falls through to
                // the message instead.
                return;
            }
            catch (Throwable ignore){}
        }
        // maps unavailable or viewer failed to open
        MapUtils.showMessage(nativeUi.cordova.getActivity(), nativeUi.cordova.getActivity().getString(2131165879));
    }
}
