// Stand-in for the Cordova 2/3 org.apache.cordova.api.PluginResult (not in cordova-android 14):
// the old return type of Plugin.execute, a cordova-android 14 PluginResult.
package org.apache.cordova.api;

public class PluginResult extends org.apache.cordova.PluginResult {
    public PluginResult(Status status) {
        super(status);
    }

    public PluginResult(Status status, String message) {
        super(status, message);
    }
}
