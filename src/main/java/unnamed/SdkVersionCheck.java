package unnamed;

import android.os.Build;

public final class SdkVersionCheck {
    private SdkVersionCheck() {
    }

    /** True below KitKat, where the old WebView needs the workarounds. */
    public static boolean isLegacySdk() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }
}
