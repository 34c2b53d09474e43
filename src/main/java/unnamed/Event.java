/*
 * Base for all tracked events. The constructor captures the type, the creation time and the
 * identity's user and member ids. toBytes then merges a subclass payload with those common fields
 * into UTF-8 JSON.
 */
package unnamed;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 모든 이벤트 전달 객체는 Event 클래스 프로토콜을 따릅니다. 이벤트 클래스에 의해 생성된 객체는
 * TrackingService 에 의해 전달됩니다.
 * 
 */
public abstract class Event {
    public static final Charset UTF8 = Charset.forName("utf-8");

    public final TrackingEventType type;
    public final long timestamp;
    public final String userId;
    public final String memberId;

    protected Event(final TrackingEventType type, final IdentityInfo identity) {
        this.type = type;
        // The time and ids are copied when the event is created, so later identity changes do not
        // alter events already built.
        this.timestamp = System.currentTimeMillis();
        this.userId = identity.userId;
        this.memberId = identity.memberId;
    }
    protected abstract JSONObject buildPayload() throws JSONException;

    public final byte[] toBytes() {
        JSONObject payload = null;
        try {
            payload = buildPayload();
            payload.put("type", type.label);
            payload.put("timestamp", timestamp);
            payload.put("tuid", userId);
            payload.put("tmid", memberId);
        } catch (final JSONException e) {
            // A JSON failure yields null instead of bytes.
            return null;
        }

        return payload.toString().getBytes(UTF8);
    }
}
