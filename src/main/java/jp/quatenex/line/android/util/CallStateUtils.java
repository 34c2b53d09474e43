package jp.quatenex.line.android.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Whether a phone call is ringing or in progress.
 */
public final class CallStateUtils {
    private CallStateUtils() {
    }

    public static boolean isInCall(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }
}
