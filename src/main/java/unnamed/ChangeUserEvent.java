package unnamed;

import org.json.JSONObject;

/**
 * 유저 정보 업데이트에 사용되는 이벤트(단순 api 호출 방식이 아니라 이벤트 객체 enqueue 해서 전달)입니다.
 */
public final class ChangeUserEvent extends Event {
    private static final TrackingEventType eventType = TrackingEventType.CHANGE_USER;

    public ChangeUserEvent(final IdentityInfo identity) {
        super(eventType, identity);
    }

    @Override
    protected final JSONObject buildPayload() {
        // Empty here, but toBytes adds type, timestamp and ids, so the stored object is never
        // empty.
        return new JSONObject();
    }
}
