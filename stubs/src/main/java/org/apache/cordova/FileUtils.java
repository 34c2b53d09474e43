// Stand-in for the Cordova 2/3 File plugin org.apache.cordova.FileUtils (not served for cordova-android 14):
// it answers every action as not supported.
package org.apache.cordova;

import org.apache.cordova.api.Plugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;

public class FileUtils extends Plugin {
    @Override
    public PluginResult execute(String action, JSONArray args, String callbackId) {
        return new PluginResult(PluginResult.Status.INVALID_ACTION);
    }
}
