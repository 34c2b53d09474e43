package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Whether the map viewer can open for a region, and the message shown when it cannot.
 */
public final class LocationHelper {

    /** The viewer is offered in every region. */
    public static boolean isSupported(String region) {
        return true;
    }

    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
