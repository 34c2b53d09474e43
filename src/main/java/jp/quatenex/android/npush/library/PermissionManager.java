package jp.quatenex.android.npush.library;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PermissionManager {

    /** The mobile network the device is on: country (MCC), operator (MNC) and network type. */
    public static class OperatorWrapper {

        private static OperatorWrapper instance;

        private final TelephonyManager telephonyManager;

        private OperatorWrapper(Context context) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }

        public static synchronized OperatorWrapper getInstance(Context context) {
            if (instance == null) {
                instance = new OperatorWrapper(context.getApplicationContext());
            }
            return instance;
        }

        /** The MCC, or -1 when there is no mobile network. */
        public int getCountryCode() {
            String operator = getNetworkOperator();
            if (operator.length() < 3) {
                return -1;
            }
            try {
                return Integer.parseInt(operator.substring(0, 3));
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        public String getOperatorCode() {
            String operator = getNetworkOperator();
            return operator.length() > 3 ? operator.substring(3) : "";
        }

        public int getNetworkType() {
            try {
                return telephonyManager != null ? telephonyManager.getNetworkType() : TelephonyManager.NETWORK_TYPE_UNKNOWN;
            } catch (SecurityException e) {
                return TelephonyManager.NETWORK_TYPE_UNKNOWN;
            }
        }

        private String getNetworkOperator() {
            String operator = telephonyManager != null ? telephonyManager.getNetworkOperator() : null;
            return operator != null ? operator : "";
        }
    }
}
