// Stand-in for the Cordova 2/3 Geolocation plugin org.apache.cordova.GeoBroker (not served for cordova-android 14):
// it answers every action as not supported.
package org.apache.cordova;

import org.apache.cordova.api.Plugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;

public class GeoBroker extends Plugin {
    @Override
    public PluginResult execute(String action, JSONArray args, String callbackId) {
        return new PluginResult(PluginResult.Status.INVALID_ACTION);
    }
}
