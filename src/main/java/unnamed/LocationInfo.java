/*
 * Read-only view of a location fix: its time, its tags, its accuracy, the platform Location and a
 * validity flag.
 */
package unnamed;

import android.location.Location;

import java.util.Date;
import java.util.Set;

public interface LocationInfo
{
    public abstract Date getTimestamp();

    public abstract Set getTags();

    public abstract int getAccuracy();

    public abstract Location getLocation();

    public abstract boolean isValid();
}
