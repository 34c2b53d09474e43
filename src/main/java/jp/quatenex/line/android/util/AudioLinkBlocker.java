package jp.quatenex.line.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AudioLinkBlocker {
    private AudioLinkBlocker() {
    }

    /** The audio link is blocked on a device without a microphone. */
    public static boolean isBlocked(Context context) {
        return !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }
}
