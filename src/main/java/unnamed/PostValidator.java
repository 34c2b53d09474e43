/*
 * Null-safe checks on model values: availability, displayability and collection size.
 */
package unnamed;

import java.util.Collection;

import jp.quatenex.myhome.android.model.Availability;

public final class PostValidator {

    public static boolean isAvailable(Availability availability){
        return availability != null && availability.isAvailable();
    }

    /**
     * A value is displayable when it is non-null, not an Availability that reports unavailable,
     * and not an empty String; any other type only needs to be non-null.
     */
    public static boolean isDisplayable(Object value) {
        return value != null &&
                !(value instanceof Availability && !((Availability) value).isAvailable()) &&
                !(value instanceof String && StringUtils.isEmpty((String) value));
    }

    public static int sizeOf(Collection<?> value) {
        return value == null ? 0 : value.size();
    }
}
