/*
 * Records that the user opened a named activity. The JSON payload carries only that name. The name
 * is normalized when the event is built, so differences in case or surrounding spaces do not count
 * as different activities.
 */
package unnamed;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityEvent extends Event {
    private static final TrackingEventType eventType = TrackingEventType.ACTIVITY;
    public final String activity;

    public ActivityEvent(final IdentityInfo identity, final String activity) {
        super(eventType, identity);
        // Lowercasing with Locale.US keeps the result the same on every device locale; for example
        // " Home " becomes "home".
        this.activity = activity.trim().toLowerCase(Locale.US);
    }

    @Override
    protected final JSONObject buildPayload() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("activity", activity);
        return json;
    }
}
