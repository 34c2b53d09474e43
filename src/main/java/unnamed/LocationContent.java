/*
 * Holds at most one location and has no view of its own. getCount is 1 while a location is set,
 * and getVisibleCount is always 0. accept and clear notify the observer only on a change from
 * empty to set or from set to empty, so replacing a location sends no notification. applyTo copies
 * the location into Contents as a Location2, named by its title, or by its address when the title
 * is empty.
 */
package unnamed;

import android.os.Bundle;

import jp.quatenex.linecafe.android.api.model.post.LocationModel;
import jp.quatenex.myhome.android.model.Location2;
import jp.quatenex.myhome.android.model2.Contents;

final class LocationContent extends AttachmentContent {

    LocationModel location;

    @Override
    public final int getCount() {
        return location != null ? 1 : 0;
    }

    @Override
    public final int getVisibleCount() {
        return 0;
    }

    @Override
    public final boolean accept(Object object) {
        if (object instanceof LocationModel) {
            // The observer must already be set when the first location arrives.
            // AttachmentPanel.ensureInflated sets it even for a disabled section.
            boolean exists = location != null;
            location = (LocationModel) object;
            if (!exists) {
                observer.onChanged();
            }
            return true;
        }
        return false;
    }
    
    public final void clear() {
        if (location != null) {
            location = null;
            observer.onChanged();
        }
    }

    @Override
    public final void applyTo(Object contents, Object... extra) {
        if (location != null && (contents instanceof Contents)) {
            Contents data = (Contents) contents;
            data.location = new Location2();
            data.location.latitude = location.latitude;
            data.location.longitude = location.longitude;
            data.location.name = StringUtils.isNotEmpty(location.title)
                    ? location.title
                    : location.address;
        }
    }

    @Override
    public final void saveState(Bundle outState) {
        if (location != null) {
            outState.putParcelable("location", location);
        }
    }

    @Override
    public final void restoreState(Bundle savedState) {
        // Goes through accept so that the observer hears of the restored location.
        if (savedState.containsKey("location")) {
            LocationModel model = savedState.getParcelable("location");
            if (model != null) {
                accept(model);
            }
        }
    }
}
