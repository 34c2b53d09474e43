/*
 * Collects the fields of a Config through chained setters and passes itself to the Config
 * constructor, which reads the package-private fields directly. Fields never set keep Java
 * defaults: zero version and threshold, null spec and params.
 */
package unnamed;

/**
 * Config を構築します。
 */
public final class ConfigBuilder {

    /** バージョン */
    long version;

    /** 仕様バージョン */
    String spec;

    /** タッチ判定のスレッショルド値 */
    float touchThreshold;

    /** central/peripheral/usender の ON/OFF および閾値設定 */
    ParamSet params;

    /** 該当端末の情報 */
    final DeviceInfoBuilder deviceBuilder = new DeviceInfoBuilder();

    public final ConfigBuilder setVersion(long version) {
        this.version = version;
        return this;
    }

    public final ConfigBuilder setSpec(String spec) {
        this.spec = spec;
        return this;
    }

    public final ConfigBuilder setTouchThreshold(float touchThreshold) {
        this.touchThreshold = touchThreshold;
        return this;
    }

    /**
     * Copies the four fields of the given DeviceInfo into the nested builder instead of keeping
     * the object. device must be non-null, and a second call overwrites all four fields.
     */
    public final ConfigBuilder setDevice(DeviceInfo device) {
        deviceBuilder.setManufacturer(device.manufacturer);
        deviceBuilder.setModel(device.model);
        deviceBuilder.setVersion(device.version);
        deviceBuilder.setBuildNumber(device.buildNumber);

        return this;
    }

    public final ConfigBuilder setParams(ParamSet params) {
        this.params = params;
        return this;
    }

    /**
     * Each call creates a new Config from the current field values, so one builder can produce
     * several snapshots.
     */
    public final Config build() {
        return new Config(this);
    }
}
