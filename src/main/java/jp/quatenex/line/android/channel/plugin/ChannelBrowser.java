package jp.quatenex.line.android.channel.plugin;

import android.app.Activity;

import jp.quatenex.line.android.activity.channel.webcomponent.ProgressCallback;
import jp.quatenex.line.android.util.ShakeDetector;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Channel browser plugin: opens URLs, finishes the browser, switches full screen and orientation,
 * moves the window, and keeps an event callback (page progress, shake) until it is cleared.
 */
public class ChannelBrowser extends LineCordovaPlugin {
    ProgressCallback progressCallback;
    private ShakeDetector shakeDetector;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        Activity activity = cordova.getActivity();
        if ("openUrl".equals(action)) {
            JSONObject options = args.optJSONObject(1);
            boolean external = options != null && options.optBoolean("external", false);
            boolean animated = options == null || options.optBoolean("animated", true);
            int requestCode = options != null ? options.optInt("requestCode", -1) : -1;
            int transitionType = options != null ? options.optInt("transitionType", 0) : 0;
            activity.runOnUiThread(new OpenUrlRunnable(this, external, args.getString(0), animated, requestCode, transitionType));
        } else if ("finish".equals(action)) {
            activity.runOnUiThread(new FinishActivityRunnable(this));
        } else if ("fullscreen".equals(action)) {
            activity.runOnUiThread(new FullscreenRunnable(this, args.getBoolean(0)));
        } else if ("setOrientation".equals(action)) {
            activity.runOnUiThread(new SetOrientationRunnable(this, args.getInt(0)));
        } else if ("setActivityPosition".equals(action)) {
            activity.runOnUiThread(new SetActivityPositionRunnable(this, args.getInt(0), args.getInt(1)));
        } else if ("registerCallback".equals(action)) {
            activity.runOnUiThread(new RegisterBrowserCallbackRunnable(this, callbackContext));
            if (shakeDetector == null) {
                shakeDetector = new ShakeDetector(activity);
            }
            shakeDetector.setListener(new BrowserCallbackListener(this, callbackContext));
            shakeDetector.start();
            PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
            result.setKeepCallback(true);
            callbackContext.sendPluginResult(result);
            return true;
        } else if ("clearCallback".equals(action)) {
            progressCallback = null;
            if (shakeDetector != null) {
                shakeDetector.stop();
            }
            activity.runOnUiThread(new ClearBrowserCallbackRunnable(this));
        } else {
            return false;
        }
        callbackContext.success();
        return true;
    }

    final void notifyShake(CallbackContext callbackContext) {
        try {
            PluginResult result = new PluginResult(PluginResult.Status.OK, new JSONObject().put("event", "shake"));
            result.setKeepCallback(true);
            callbackContext.sendPluginResult(result);
        } catch (JSONException ignore) {
        }
    }

    @Override
    public void onDestroy() {
        if (shakeDetector != null) {
            shakeDetector.stop();
        }
    }
}
