// Stand-in for the Cordova 2/3 org.apache.cordova.api.PluginResult (not in cordova-android 14):
// the old return type of Plugin.execute, a cordova-android 14 PluginResult.
package org.apache.cordova.api;

import org.json.JSONObject;

public class PluginResult extends org.apache.cordova.PluginResult {
    public PluginResult(Status status) {
        super(status);
    }

    public PluginResult(Status status, String message) {
        super(status, message);
    }

    public PluginResult(Status status, int i) {
        super(status, i);
    }

    public PluginResult(Status status, JSONObject message) {
        super(status, message);
    }
}
