// Stand-in for org.apache.cordova.media.AudioHandler of cordova-plugin-media (npm only, not on Maven):
// it handles no action, so every call returns false.
package org.apache.cordova.media;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class AudioHandler extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }
}
