/*
 * Turns a map coordinate into one line of address text in the background, using the platform
 * Geocoder. It hands that text to SelectLocationActivity.onAddressResolved on the main thread.
 * Only the first coordinate given to execute is read, and at most one address is requested.
 */
package jp.quatenex.line.android.activity.location;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;

final class ReverseGeocodeTask extends AsyncTask<LatLng, Void, List<Address>> {
    final SelectLocationActivity activity;

    private ReverseGeocodeTask(SelectLocationActivity selectLocationActivity) {
        this.activity = selectLocationActivity;
    }

    ReverseGeocodeTask(SelectLocationActivity selectLocationActivity, byte ignored) {
        this(selectLocationActivity);
    }

    @Override
    protected final List<Address> doInBackground(LatLng... latLngs) {
        Geocoder geocoder = new Geocoder(this.activity);
        LatLng latLng = latLngs[0];
        try {
            return geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
        } catch (IOException e) {
            // A geocoder I/O failure gives an empty list, which onPostExecute turns into an empty
            // string.
            return new ArrayList<>();
        }
    }

    @Override
    protected final void onPostExecute(List<Address> list) {
        super.onPostExecute(list);
        String str = "";
        if (list != null && list.size() > 0 && list.get(0) != null) {
            Address address = list.get(0);
            // getMaxAddressLineIndex is -1 when the address has no lines, so the loop then runs
            // zero times and the text stays empty.
            int maxAddressLineIndex = address.getMaxAddressLineIndex();
            List<String> arrayList = new ArrayList<>();
            // Lines keep their order and empty ones are skipped, so the lines "A", "", "B" join to
            // "A B".
            for (int i = 0; i <= maxAddressLineIndex; i++) {
                String addressLine = address.getAddressLine(i);
                if (!TextUtils.isEmpty(addressLine)) {
                    arrayList.add(addressLine);
                }
            }
            str = StringUtils.join(arrayList, " ");
        }
        // This is reached on every path through onPostExecute, including an empty result, so the
        // activity gets a callback even when nothing was resolved.
        SelectLocationActivity.onAddressResolved(this.activity, str);
    }
}
