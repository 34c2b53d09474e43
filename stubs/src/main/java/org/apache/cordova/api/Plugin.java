// Stand-in for the Cordova 2/3 org.apache.cordova.api.Plugin (not in cordova-android 14): a plugin
// whose execute returns a PluginResult; cordova-android 14 calls it through CordovaPlugin.execute.
package org.apache.cordova.api;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public abstract class Plugin extends CordovaPlugin {
    public abstract PluginResult execute(String action, JSONArray args, String callbackId);

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        callbackContext.sendPluginResult(execute(action, args, callbackContext.getCallbackId()));
        return true;
    }
}
