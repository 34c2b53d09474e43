/*
 * Records the app coming to foreground. Tracker.onAppResume sets lastResumeTime just before
 * building this event, so sessionTime equals that resume moment in milliseconds.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResumeEvent extends Event {
    public static final TrackingEventType eventType = TrackingEventType.RESUME;
    public final long sessionTime;

    public ResumeEvent(final IdentityInfo identity) {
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
