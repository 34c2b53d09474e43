package jp.quatenex.line.android.channel.plugin;

import jp.quatenex.line.android.activity.channel.webcomponent.ProgressCallback;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the page progress of the browser to the registered callback, which stays open.
 */
final class ChannelProgressCallback implements ProgressCallback {
    final ChannelBrowser browser;
    final CallbackContext callbackContext;

    ChannelProgressCallback(ChannelBrowser browser, CallbackContext callbackContext) {
        this.browser = browser;
        this.callbackContext = callbackContext;
    }

    @Override
    public final void onPageProgress(int currentPage, int total) {
        try {
            JSONObject json = new JSONObject().put("event", "progress").put("current", currentPage).put("total", total);
            PluginResult result = new PluginResult(PluginResult.Status.OK, json);
            result.setKeepCallback(true);
            callbackContext.sendPluginResult(result);
        } catch (JSONException ignore) {
        }
    }
}
