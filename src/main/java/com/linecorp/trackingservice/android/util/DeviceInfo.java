/*
 * Gathers app and device descriptors: the package label and version, a hashed device id, a client
 * id kept in shared preferences, build fields, locale, carrier codes, connectivity and a shared
 * UUID. The result of getDeviceId is meant as the input to getClientId, which derives the client
 * id once and stores it. Package and id lookups wrap any failure in a RuntimeException. The
 * carrier lookups instead return an empty string, and the shared-UUID lookup returns null.
 */
package com.linecorp.trackingservice.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.UUID;

import unnamed.HashUtils;

public class DeviceInfo {
    private final static String TAG = DeviceInfo.class.getSimpleName();

    public static String getAppName(Context context) {
        try {
            PackageManager p = context.getPackageManager();
            return (String) p.getApplicationLabel(
                    p.getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA));
        } catch (Exception e) {
            throw new RuntimeException("failed to get getAppName", e);
        }
    }

	public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).versionName;
        } catch (Exception e) {
            throw new RuntimeException("failed to get getAppVersion", e);
        }
    }

    public static String getClientId(Context context, String deviceId) {
        try {
            SharedPreferences sp = context.getSharedPreferences("TrackingService", 0);
            // A stored id is reused as is; only when none is stored is one derived from deviceId,
            // and a null deviceId gives null with nothing saved.
            String clientId = sp.getString("ClientID", "");
            if (clientId.isEmpty()) {
                if (deviceId == null) {
                    clientId = null;
                } else {
                    // A name-based UUID of the device id bytes with hyphens removed gives 32 hex
                    // characters, and the same deviceId always yields the same value. commit
                    // writes it synchronously.
                    clientId = UUID.nameUUIDFromBytes(deviceId.getBytes())
                            .toString().replaceAll("-", "");
                    sp.edit().putString("ClientID", clientId).commit();
                }
            }
            return clientId;
        } catch (Exception e) {
            throw new RuntimeException("failed to get getClientId", e);
        }
    }

	public static String getDeviceId(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            // The Android id and the serial are joined, each treated as empty when absent. If both
            // are empty the result is null; otherwise it is "n" followed by HashUtils.md5 of the
            // joined string.
            String deviceId = (androidId == null) ? "" : androidId;
            String serial = Build.SERIAL;
			// A serial of "unknown" counts as absent.
			if (serial == null || serial.equals("unknown")) {
				serial = "";
			}
			String str = deviceId + serial;
            return str.isEmpty() ? null : "n" + HashUtils.md5(str);
        } catch (Exception e) {
            throw new RuntimeException("failed to get getDeviceId", e);
        }
    }
	public static String getPlatform() {
        return "ANDROID";
    }

	public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getSdkVersion() {
        return "1.3.1";
    }

    public static String getLanguage2() {
        String lang = Locale.getDefault().getLanguage();
        // Returns an empty string instead of null.
        return (lang == null) ? "" : lang;
    }

    public static String getCountry2() {
        String country = Locale.getDefault().getCountry().toUpperCase(Locale.ENGLISH);
        return (country == null) ? "" : country;
    }

    public static String getMnc(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// The operator string is the MCC (first three digits) followed by the MNC, so "310260"
			// gives MNC "260" here and MCC "310" in getMcc.
			String network = tm.getNetworkOperator();
            if (network != null && !network.isEmpty()) {
				return network.substring(3);
            }
        } catch (Exception e) {}
        return "";
    }

    public static String getMcc(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			String network = tm.getNetworkOperator();
            if (network != null && !network.isEmpty()) {
                return network.substring(0, 3);
            }
        } catch (Exception e) {
            // do nothing
        }
        return "";
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cManager.getActiveNetworkInfo();
        // False when there is no active network as well as when it is not connected.
        return (network != null && network.isConnected());
    }

    /**
     * Any exception from the store becomes null, as do a missing file and a failed decryption.
     */
    public static String getSharedUuid() {
		String uuid = null;
		try {
			uuid = KeychainUuidStore.getUuid();
		} catch (Exception e) {
		}
		return uuid;
    }
}
