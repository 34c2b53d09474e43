/*
 * Wraps the Cordova audio plugin so that each action must first pass PluginUtils.isAllowed. A
 * permitted action runs in the parent; a refused one is answered with NOT_ALLOWED.
 */
package jp.quatenex.line.android.channel.plugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.apache.cordova.PluginResult.Status;
import org.apache.cordova.media.AudioHandler;
import org.json.JSONArray;
import org.json.JSONException;

public class CustomCordovaPluginMedia extends AudioHandler {
    @Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
    	boolean result = false;
    	PluginResult res = null;
    	if (PluginUtils.isAllowed(this, action)) {
	    	try {
		    	result = super.execute(action, args, callbackContext);
	    	} catch (JSONException e) {
	    		return false;
	    	}
    	} else {
    		res = PluginResultConstants.NOT_ALLOWED;
    	}

    	// A true result from the parent is followed by success(). A false one gets INVALID_ACTION
    	// unless the action was refused.
    	if (result) {
    		callbackContext.success();
    	} else {
    		if (res == null) {
    			callbackContext.sendPluginResult(new PluginResult(Status.INVALID_ACTION));
    		} else {
    			callbackContext.sendPluginResult(res);
    		}
    	}
    	// Every path except a JSONException returns true.
    	return true;
    }
}
