/*
 * Mutable holder for the four DeviceInfo strings, whose package-private fields DeviceInfo's
 * constructor reads directly. Fields never set stay null. Each build call makes a new DeviceInfo
 * from the values at that moment, so the builder can be reused and changed afterward.
 */
package unnamed;

public final class DeviceInfoBuilder {

  String version; // バージョン
  String buildNumber; // ビルド番号
  String model; // model
  String manufacturer; // manufacturer

  public final DeviceInfoBuilder setVersion(String version) {
    this.version = version;
    return this;
  }

  public final DeviceInfoBuilder setBuildNumber(String buildNumber) {
    this.buildNumber = buildNumber;
    return this;
  }

  public final DeviceInfoBuilder setModel(String model) {
    this.model = model;
    return this;
  }

  public final DeviceInfoBuilder setManufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
    return this;
  }

  public final DeviceInfo build() {
    return new DeviceInfo(this); }
}
