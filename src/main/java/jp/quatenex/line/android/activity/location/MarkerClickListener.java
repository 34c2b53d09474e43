/*
 * Handles marker taps in the location picker. It looks up the tapped marker's place and shows it
 * in a PlaceInfoDialog with confirm and cancel buttons. Places come from the activity's
 * markerPlaces map, keyed by marker id; the center marker can fall back to centerPlace instead.
 * Confirm returns the place through ConfirmClickListener, cancel only dismisses, and the activity
 * learns of the tap through onPlaceMarkerClicked.
 */
package jp.quatenex.line.android.activity.location;

import android.app.Activity;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import jp.quatenex.line.android.util.GeoUtils;

import unnamed.PlaceInfo;
import unnamed.StringUtils;

final class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
    final SelectLocationActivity activity;

    MarkerClickListener(SelectLocationActivity selectLocationActivity) {
        this.activity = selectLocationActivity;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        PlaceInfo placeInfo = this.activity.markerPlaces.get(marker.getId());
        // The center marker falls back to the center place while it is still close to it
        if (placeInfo == null && marker.equals(this.activity.centerMarker)) {
            if (this.activity.centerPlace != null) {
                LatLng latLng = new LatLng(this.activity.centerPlace.latitude, this.activity.centerPlace.longitude);
                LatLng markerPosition = marker.getPosition();
                // 0.01 km is 10 m. Once camera moves have carried the center marker more than 10 m
                // from centerPlace, tapping it shows nothing.
                if (GeoUtils.haversineDistanceKm(markerPosition.latitude, markerPosition.longitude, latLng.latitude, latLng.longitude) <= 0.01) {
                    placeInfo = this.activity.centerPlace;
                }
            }
        }
        // When no place was found, no dialog opens and onPlaceMarkerClicked is not called.
        if (placeInfo != null) {
            Activity context = this.activity;
            // The view is inflated without a parent and is attached to the dialog window only by
            // setContentView below.
            View view = context.getLayoutInflater().inflate(2130903372, null);
            TextView nameView = (TextView) view.findViewById(2131625316);
            TextView linkView = (TextView) view.findViewById(2131625318);
            TextView addressView = (TextView) view.findViewById(2131625317);
            nameView.setText(placeInfo.name);
            String address = placeInfo.address;
            // GONE rather than INVISIBLE, so an empty address takes no space in the
            // layout.
            if (StringUtils.isEmpty(address)) {
                addressView.setVisibility(View.GONE);
            } else {
                addressView.setText(address);
                addressView.setVisibility(View.VISIBLE);
            }
            Linkify.addLinks(linkView, 4);
            linkView.setLinkTextColor(context.getResources().getColor(2131558533));
            PlaceInfoDialog dialog = new PlaceInfoDialog(context, placeInfo);
            // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or
            // the dialog throws.
            dialog.requestWindowFeature(1);
            dialog.setContentView(view);
            dialog.setCancelable(true);
            Button confirmButton = (Button) view.findViewById(2131625320);
            Button cancelButton = (Button) view.findViewById(2131625319);
            // The activity is passed as the context, so confirming sets the result on the picker
            // activity and finishes it.
            confirmButton.setOnClickListener(new ConfirmClickListener(dialog, context));
            cancelButton.setOnClickListener(new DismissClickListener(dialog));
            dialog.show();
            SelectLocationActivity.onPlaceMarkerClicked(this.activity, placeInfo);
        }
        // Returning false lets the map also run its default marker behavior, which moves the
        // camera to the marker and opens its info window if it has one.
        return false;
    }
}
