/*
 * Describes a GATT service as a UUID and a list of GattCharacteristic, convertible to and from the
 * platform BluetoothGattService. toPlatform and fromPlatform convert each characteristic through
 * the matching GattCharacteristic method, so that class's property filtering applies here too. The
 * object also prints as JSON, compares by UUID and characteristic list, and is written to a Parcel
 * whose layout GattServiceCreator reads back.
 */
package com.linecorp.android.offlinelink.ble.api;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GattService implements Parcelable {

    private final ParcelUuid uuid;
    private final List<GattCharacteristic> characteristics;

    public GattService(ParcelUuid uuid, List<GattCharacteristic> characteristics) {
        this.uuid = uuid;
        // A null list becomes an empty one, so the methods below iterate characteristics without a
        // null check.
        this.characteristics = characteristics != null ? characteristics : new ArrayList<GattCharacteristic>();
    }

    public final UUID getUuid() {
        return uuid.getUuid();
    }

    private String toJson() {
        final JSONObject json = new JSONObject();

        try {
            json.put("uuid", uuid.toString());

            final JSONArray chars = new JSONArray();
            for (GattCharacteristic c : characteristics) {
                // Each characteristic is added as its JSON text, so the array holds strings rather
                // than nested objects.
                chars.put(c.toString());
            }
            json.put("characteristics", chars);

        } catch (JSONException e) {
            // ignore
        }

        return json.toString();
    }

    /**
     * Always creates a primary service, whatever kind of service fromPlatform was given.
     */
    @TargetApi(18)
    public final BluetoothGattService toPlatform() {
        final BluetoothGattService service = new BluetoothGattService(uuid.getUuid(),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);

        for (GattCharacteristic c : characteristics) {
            service.addCharacteristic(c.toPlatform());
        }

        return service;
    }

    @TargetApi(18)
    public static GattService fromPlatform(BluetoothGattService service) {
        if (service == null) {
            return null;
        }

        final ParcelUuid uuid = new ParcelUuid(service.getUuid());
        final List<GattCharacteristic> chars = new ArrayList<GattCharacteristic>();

        // A null characteristic list from the platform yields a service with an empty list.
        List<BluetoothGattCharacteristic> platformChars = service.getCharacteristics();
        if (platformChars != null) {
            for (BluetoothGattCharacteristic c : platformChars) {
                chars.add(GattCharacteristic.fromPlatform(c));
            }
        }

        return new GattService(uuid, chars);
    }

    /**
     * List equality depends on order, so the same characteristics in a different order make two
     * services unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GattService)) return false;
        GattService that = (GattService) o;

        if (!characteristics.equals(that.characteristics)) return false;
        if (!uuid.equals(that.uuid)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = uuid.hashCode();
        result = 31 * result + characteristics.hashCode();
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
     * UUID first, then the list; GattServiceCreator must read in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uuid, flags);
        dest.writeList(characteristics);
    }

    public static final Creator<GattService> CREATOR = new GattServiceCreator();
}
