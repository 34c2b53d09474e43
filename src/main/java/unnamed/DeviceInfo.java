/*
 * Immutable record of four device strings: OS release, build ID, model and manufacturer. It is
 * created from a DeviceInfoBuilder, or by fromCurrentDevice from the android.os.Build values of
 * the running device. toJsonObject writes only non-null fields, and Config.parse reads absent
 * fields back as null, so a round trip keeps nulls as nulls. equals and hashCode cover all four
 * fields, and two nulls count as equal.
 */
package unnamed;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo {

    /** Android バージョン */
    public final String version;

    /** ビルド番号 */
    public final String buildNumber;

    /** モデル名 */
    public final String model;

    /** 製造者名 */
    public final String manufacturer;

    /**
     * Copies the builder's current fields, so later changes to that builder do not affect this
     * object.
     */
    public DeviceInfo(DeviceInfoBuilder builder) {
        this.version = builder.version;
        this.buildNumber = builder.buildNumber;
        this.model = builder.model;
        this.manufacturer = builder.manufacturer;
    }

    /**
     * Private, so within this class only fromCurrentDevice calls it.
     */
    private DeviceInfo(String version, String buildNumber, String model, String manufacturer) {
        this.version = version;
        this.buildNumber = buildNumber;
        this.model = model;
        this.manufacturer = manufacturer;
    }

    /** この情報を JSON オブジェクトに変換します（失敗時は null） */
    public final JSONObject toJsonObject() {
        // A device with every field null yields an empty JSONObject, not null.
        JSONObject object = null;

        try {
            object = new JSONObject();

            if (version != null) object.put("version", version);
            if (buildNumber != null) object.put("buildNumber", buildNumber);
            if (model != null) object.put("model", model);
            if (manufacturer != null) object.put("manufacturer", manufacturer);
        } catch (JSONException e) {
            object = null;
        }

        return object;
    }

    /** この端末の情報で初期化した AndroidDeviceInfo を返却します */
    public static DeviceInfo fromCurrentDevice() {

        // Maps Build.VERSION.RELEASE to version and Build.ID to buildNumber; ConfigParser matches
        // these values against the "versions" and "builds" sections.
        return new DeviceInfo(
                Build.VERSION.RELEASE, // ver
                Build.ID,    // build number
                Build.MODEL,      // model
                Build.MANUFACTURER // manuf.
        );
    }

    @Override
    public final String toString() {
        return "AndroidDeviceInfo{" +
                "version='" + version + '\'' +
                ", buildNumber='" + buildNumber + '\'' +
                ", model='" + model + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                '}';
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceInfo)) return false;

        DeviceInfo that = (DeviceInfo) o;

        // Each field is compared with equals, and a null field matches only another null.
        if (version != null ? !version.equals(that.version) : that.version != null) return false;
        if (buildNumber != null ? !buildNumber.equals(that.buildNumber) : that.buildNumber != null)
            return false;
        if (model != null ? !model.equals(that.model) : that.model != null) return false;

        return manufacturer != null ? manufacturer.equals(that.manufacturer) : that.manufacturer == null;

    }

    @Override
    public final int hashCode() {
        int result = version != null ? version.hashCode() : 0;
        result = 31 * result + (buildNumber != null ? buildNumber.hashCode() : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (manufacturer != null ? manufacturer.hashCode() : 0);
        return result;
    }
}
