// Stand-in for org.apache.cordova.vibration.Vibration of cordova-plugin-vibration (npm only, not on Maven):
// "vibrate" with a duration in ms runs the device vibrator.
package org.apache.cordova.vibration;

import android.content.Context;
import android.os.Vibrator;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class Vibration extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if ("vibrate".equals(action)) {
            Vibrator vibrator = (Vibrator) cordova.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(args.getLong(0));
            return true;
        }
        return false;
    }
}
