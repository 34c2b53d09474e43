/*
 * Wraps BluetoothGatt lookups and writes, logging each step that fails and returning null or false
 * instead of throwing. findCharacteristic and writeDescriptor2 walk service, then characteristic,
 * then descriptor by UUID. The write helpers set the value and then start the platform write.
 * wrapServices converts platform services to the app's GattService, and stateToString labels
 * BluetoothProfile connection states for logs.
 */
package com.linecorp.android.offlinelink.ble.util;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Build;

import com.linecorp.android.offlinelink.ble.api.GattService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class GattUtils {

    private static final String tag = GattUtils.class.getSimpleName();

    /**
     * A null gatt is logged as an error. A missing service or characteristic is logged as a
     * warning, and each of these cases returns null.
     */
    public static BluetoothGattCharacteristic findCharacteristic(BluetoothGatt gatt,
            UUID serviceUuid, UUID charaUuid) {

        BluetoothGattCharacteristic result = null;

        if (gatt == null) {
            android.util.Log.e(tag, "gatt is null.");
        } else {

            BluetoothGattService service = gatt.getService(serviceUuid);
            if (service == null) {
                android.util.Log.w(tag, "no service found. uuid=" + serviceUuid);
            } else {
                result = service.getCharacteristic(charaUuid);
                if (result == null) {
                    android.util.Log.w(tag, "no characteristic found. uuid=" + charaUuid);
                }
            }
        }

        return result;
    }

    /**
     * Expects a non-null gatt whenever chara is non-null. True only means the write was started;
     * its outcome comes later through the GATT callback.
     */
    public static boolean writeCharacteristic2(BluetoothGatt gatt,
            BluetoothGattCharacteristic chara, byte[] data) {

        boolean result = false;

        if (chara == null) {
            android.util.Log.w(tag, "no characteristic found.");
        } else {

            // WRITE_TYPE_DEFAULT asks for a write with response from the remote device.
            chara.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

            if (!chara.setValue(data)) {
                android.util.Log.w(tag, "setValue() failed.");
            } else if (!gatt.writeCharacteristic(chara)) {
                android.util.Log.w(tag, "writeCharacteristic() failed.");
            } else {

                result = true;
            }
        }

        return result;
    }

    /**
     * gatt must be non-null. True means the descriptor write was started; completion arrives
     * through the GATT callback.
     */
    public static boolean writeDescriptor2(BluetoothGatt gatt,
            UUID serviceUuid, UUID charaUuid,
            UUID descUuid,
            byte[] data) {

        boolean result = false;

        BluetoothGattDescriptor desc = null;

        {
            // Any missing level leaves desc null. That logs its own warning and then "no
            // descriptor found.", so a missing service produces two warnings.
            BluetoothGattService service = gatt.getService(serviceUuid);
            if (service == null) {
                android.util.Log.w(tag, "no service found.");
            } else {
                BluetoothGattCharacteristic chara = service.getCharacteristic(charaUuid);
                if (chara == null) {
                    android.util.Log.w(tag, "no characteristic found.");
                } else {
                    desc = chara.getDescriptor(descUuid);
                }
            }
        }

        if (desc == null) {
            android.util.Log.w(tag, "no descriptor found.");
        } else if (!desc.setValue(data)) {
            android.util.Log.w(tag, "setValue() failed.");
        } else if (!gatt.writeDescriptor(desc)) {
            android.util.Log.w(tag, "writeDescriptor() failed.");
        } else {

            result = true;
        }

        return result;
    }

    /**
     * A null list gives null, not an empty list. Otherwise each platform service is converted in
     * the same order.
     */
    public static List wrapServices(List services) {
        List result = null;

        if (services != null) {
            result = new ArrayList();
            Iterator it = services.iterator();
            while (it.hasNext()) {
                BluetoothGattService service = (BluetoothGattService) it.next();
                result.add(GattService.fromPlatform(service));
            }
        }

        return result;
    }

    /**
     * Example: STATE_CONNECTED (2) gives "STATE_CONNECTED(2)", and an unmatched value such as 7
     * gives "_STATE_UNKNOWN(7)".
     */
    public static String stateToString(int state) {

        String str = null;

        switch (state) {
        case BluetoothProfile.STATE_CONNECTED:
            str = "STATE_CONNECTED(" + state + ")";
            break;
        case BluetoothProfile.STATE_CONNECTING:
            str = "STATE_CONNECTING(" + state + ")";
            break;
        case BluetoothProfile.STATE_DISCONNECTED:
            str = "STATE_DISCONNECTED(" + state + ")";
            break;
        case BluetoothProfile.STATE_DISCONNECTING:
            str = "STATE_DISCONNECTING(" + state + ")";
            break;
        default:
            str = "_STATE_UNKNOWN(" + state + ")";
            break;
        }

        return str;
    }
}
