package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** The device information event RequestBuilder builds; sent with the START type. */
public final class EventRequest extends Event {
    private final String appVersion;
    private final String deviceModel;
    private final String osVersion;
    private final String locale;
    private final String timezone;
    private final String carrier;
    private final String networkType;
    private final String screenSize;
    private final String deviceLabel;

    EventRequest(IdentityInfo identity, String appVersion, String deviceModel, String osVersion, String locale, String timezone,
            String carrier, String networkType, String screenSize, String deviceLabel) {
        super(TrackingEventType.START, identity);
        this.appVersion = appVersion;
        this.deviceModel = deviceModel;
        this.osVersion = osVersion;
        this.locale = locale;
        this.timezone = timezone;
        this.carrier = carrier;
        this.networkType = networkType;
        this.screenSize = screenSize;
        this.deviceLabel = deviceLabel;
    }

    @Override
    protected final JSONObject buildPayload() throws JSONException {
        JSONObject payload = new JSONObject();
        payload.put("appVersion", appVersion);
        payload.put("deviceModel", deviceModel);
        payload.put("osVersion", osVersion);
        payload.put("locale", locale);
        payload.put("timezone", timezone);
        payload.put("carrier", carrier);
        payload.put("networkType", networkType);
        payload.put("screenSize", screenSize);
        payload.put("deviceLabel", deviceLabel);
        return payload;
    }
}
