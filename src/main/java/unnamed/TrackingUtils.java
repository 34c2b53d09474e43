package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

/** Device values the tracking service reports that DeviceInfo does not give. */
final class TrackingUtils {
    private TrackingUtils() {
    }

    /** A file under the app's files directory, in the given sub directory. */
    static File getStorageFile(Context context, String dirName, String fileName) {
        File dir = new File(context.getFilesDir(), dirName);
        dir.mkdirs();
        return new File(dir, fileName);
    }

    static String getLocale() {
        return Locale.getDefault().toString();
    }

    static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    static String getCarrier() {
        TelephonyManager tm = (TelephonyManager) Tracker.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) Tracker.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    static String getDeviceLabel(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
