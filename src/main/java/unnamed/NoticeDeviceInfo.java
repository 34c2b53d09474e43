package unnamed;

import android.content.Context;
import android.os.Build;

public final class NoticeDeviceInfo {
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersion() {
        Context context = LineNoticeConfig.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return LineNoticeConfig.getVersionName();
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
