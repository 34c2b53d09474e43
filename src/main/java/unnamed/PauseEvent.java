/*
 * Records the app going to background. The payload's sessionTime is the identity's last resume
 * timestamp, copied when this event is built; it is not an elapsed duration.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class PauseEvent extends Event {
    public static final TrackingEventType eventType = TrackingEventType.PAUSE;
    public final long sessionTime;

    public PauseEvent(final IdentityInfo identity) {
        super(eventType, identity);
        this.sessionTime = identity.lastResumeTime;
    }

    @Override
    protected final JSONObject buildPayload() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("sessionTime", this.sessionTime);
        return json;
    }
}
