/*
 * Picks a Carrier implementation for the device by combining the build brand with the SIM operator
 * name and code, which ChatRoom.fromCarrier maps to a chat room type. SoftBank, DoCoMo and AU get
 * their own classes. Any other type, or a missing application context, yields DefaultCarrier.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.model.ChatRoom;

public final class CarrierDetector
{
    public static final Carrier detectCarrier()
    {
        Context bing = null;
        // Any exception while getting the application is swallowed and handled like a null
        // context, which falls back to DefaultCarrier.
        try
        {
            bing = ApplicationHolder.getApplication();
        }
        catch (final Exception e)
        {
            // do nothing
        }
        if (bing != null) {
            final String bong = Build.BRAND;
            final TelephonyManager bang = (TelephonyManager) bing.getSystemService("phone");

            // Both SIM values stay null when the telephony service is unavailable, and fromCarrier
            // then receives them as null.
            String bung = null;
            if (bang != null) {
                bung = bang.getSimOperatorName();
            }

            String bøng = null;
            if (bang != null) {
                bøng = bang.getSimOperator();
            }

            ChatRoom roomType = ChatRoom.fromCarrier(bong, bung, bøng);
            switch (roomType) {
                case SoftBank:
                    return new SoftBankCarrier();
                case DoCoMo:
                    return new DocomoCarrier();
                case AU:
                    return new AuCarrier();
                default:
                    return new DefaultCarrier();
            }
        } else {
            return new DefaultCarrier();
        }
    }
}
