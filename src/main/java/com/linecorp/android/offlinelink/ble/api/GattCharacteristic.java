/*
 * Describes one GATT characteristic as a UUID plus a property bit mask, and converts it to and
 * from the platform BluetoothGattCharacteristic. Only the read, write and notify bits are carried
 * across in either direction, so other property bits are dropped. Instances compare by UUID and
 * mask, print as JSON, and travel through a Parcel that GattCharacteristicCreator reads back in
 * the same field order.
 */
package com.linecorp.android.offlinelink.ble.api;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GattCharacteristic implements Parcelable {

    private final ParcelUuid uuid;
    /**
     * Bit mask using the platform PROPERTY_* values; toPlatform and fromPlatform look only at
     * PROPERTY_READ, PROPERTY_WRITE and PROPERTY_NOTIFY.
     */
    private final int properties;

    public GattCharacteristic(ParcelUuid uuid, int properties) {
        this.uuid = uuid;
        this.properties = properties;
    }

    /**
     * Builds the platform object by mapping each kept property to a permission: read adds
     * PERMISSION_READ, write adds PERMISSION_WRITE, and notify adds no permission but attaches a
     * descriptor. For example READ|NOTIFY (0x02|0x10 = 0x12) gives props 0x12, permissions 0x01
     * and one descriptor.
     */
    @TargetApi(18)
    public final BluetoothGattCharacteristic toPlatform() {
        int permissions = 0;
        int props = 0;
        BluetoothGattDescriptor notify = null;

        if ((properties & BluetoothGattCharacteristic.PROPERTY_READ) == BluetoothGattCharacteristic.PROPERTY_READ) {
            permissions |= BluetoothGattCharacteristic.PERMISSION_READ;
            props |= BluetoothGattCharacteristic.PROPERTY_READ;
        }
        if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) == BluetoothGattCharacteristic.PROPERTY_WRITE) {
            permissions |= BluetoothGattCharacteristic.PERMISSION_WRITE;
            props |= BluetoothGattCharacteristic.PROPERTY_WRITE;
        }
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
            // The descriptor gets read and write permission and is attached only when notify is
            // set.
            notify = new BluetoothGattDescriptor(
                    UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
            props |= BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        }

        final BluetoothGattCharacteristic characteristic =
                new BluetoothGattCharacteristic(uuid.getUuid(), props, permissions);

        if (notify != null) {
            characteristic.addDescriptor(notify);
        }

        return characteristic;
    }

    /**
     * Returns null for null input; otherwise it keeps only read, write and notify, so a
     * characteristic with just PROPERTY_WRITE_NO_RESPONSE (0x04) comes back with mask 0.
     */
    @TargetApi(18)
    public static GattCharacteristic fromPlatform(BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            return null;
        }

        final ParcelUuid uuid = new ParcelUuid(characteristic.getUuid());
        int props = characteristic.getProperties();
        int properties = 0;

        if ((props & BluetoothGattCharacteristic.PROPERTY_READ) == BluetoothGattCharacteristic.PROPERTY_READ) {
            properties |= BluetoothGattCharacteristic.PROPERTY_READ;
        }
        if ((props & BluetoothGattCharacteristic.PROPERTY_WRITE) == BluetoothGattCharacteristic.PROPERTY_WRITE) {
            properties |= BluetoothGattCharacteristic.PROPERTY_WRITE;
        }
        if ((props & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
            properties |= BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        }

        return new GattCharacteristic(uuid, properties);
    }

    /**
     * JSON errors are swallowed, so on failure the text holds only the keys added before the
     * error.
     */
    private String toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("uuid", uuid.toString());
            json.put("property", properties);

        } catch (JSONException e) {
            // ignore
        }

        return json.toString();
    }

    /**
     * Matches hashCode, which combines the same two fields, mask and UUID.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GattCharacteristic)) return false;
        GattCharacteristic that = (GattCharacteristic) o;

        if (properties != that.properties) return false;
        if (!uuid.equals(that.uuid)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = uuid.hashCode();
        result = 31 * result + properties;
        return result;
    }

    @Override
    public String toString() {
        return toJson();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the UUID, then the mask; GattCharacteristicCreator reads them in this order, so both
     * sides must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uuid, flags);
        dest.writeInt(properties);
    }

    public static final Creator<GattCharacteristic> CREATOR = new GattCharacteristicCreator();
}
