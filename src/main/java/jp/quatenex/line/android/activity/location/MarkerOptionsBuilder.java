/*
 * Builds MarkerOptions from a position set through a chained setter, using a fixed drawable
 * resource as the icon.
 */
package jp.quatenex.line.android.activity.location;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

final class MarkerOptionsBuilder {
    private LatLng position;
    private BitmapDescriptor icon;
    final SelectLocationActivity activity;

    private MarkerOptionsBuilder(SelectLocationActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte value is ignored; this constructor only delegates to the private one.
     */
    MarkerOptionsBuilder(SelectLocationActivity activity, byte ignored) {
        this(activity);
    }

    public final MarkerOptionsBuilder setPosition(LatLng position) {
        this.position = position;
        return this;
    }

    public final MarkerOptions build() {
        // The icon is created on the first build and reused by later builds of the same builder.
        if (icon == null) {
            icon = BitmapDescriptorFactory.fromResource(2130838600);
        }
        // The position must be set before build, which does not check it for null.
        MarkerOptions options = new MarkerOptions().icon(icon).position(position);
        return options;
    }
}
