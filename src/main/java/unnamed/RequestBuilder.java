/*
 * Collects app and device descriptors for an identity through chained setters, then builds an
 * EventRequest from them. Tracker.sendDeviceInfo sets every field and enqueues the result as an
 * event.
 */
package unnamed;

/**
 * 등록된 유저(회원 or 게스트) 에 대한 정보를 전달하기 위한 객체입니다.
 * 
 */
public final class RequestBuilder {
    private IdentityInfo identity;

    private String appVersion;
    private String deviceModel;
    private String osVersion;
    private String locale;
    private String timezone;
    private String carrier;
    private String networkType;
    private String screenSize;
    private String deviceLabel;

    /**
     * The private constructor makes of() the only way to start a builder.
     */
    private RequestBuilder(final IdentityInfo identity) {
        this.identity = identity;
    }

    /**
     * Fields that are never set stay null in the built request. Setting a field twice keeps the
     * last value.
     */
    public static RequestBuilder of(final IdentityInfo identity) {
        return new RequestBuilder(identity);
    }

    public final RequestBuilder withAppVersion(final String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public final RequestBuilder withDeviceModel(final String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    public final RequestBuilder withOsVersion(final String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public final RequestBuilder withLocale(final String locale) {
        this.locale = locale;
        return this;
    }

    public final RequestBuilder withTimezone(final String timezone) {
        this.timezone = timezone;
        return this;
    }

    public final RequestBuilder withCarrier(final String carrier) {
        this.carrier = carrier;
        return this;
    }

    public final RequestBuilder withNetworkType(final String networkType) {
        this.networkType = networkType;
        return this;
    }

    /**
     * The value passed here becomes the request's screenSize field.
     */
    public final RequestBuilder withScreenSize(final String packageName) {
        this.screenSize = packageName;
        return this;
    }

    public final RequestBuilder withDeviceLabel(final String deviceLabel) {
        this.deviceLabel = deviceLabel;
        return this;
    }

    /**
     * Each call creates a new EventRequest from the current fields, so one builder can produce
     * several requests.
     */
    public final EventRequest build() {
        return new EventRequest(identity, appVersion, deviceModel, osVersion, locale, timezone, carrier, networkType,
                screenSize, deviceLabel);
    }
}
