package jp.quatenex.line.android.channel.plugin;

import android.app.Activity;

import jp.quatenex.line.android.activity.channel.ChannelBrowserActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title bar plugin of the channel browser: sets the bar (JSON) or its buttons (array), refreshes,
 * shows or hides it and the navigation, sets the orientation and shows the forced-update dialog.
 */
public class LineTitleBar extends LineCordovaPlugin {
    private CallbackContext eventCallback;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        if (cordova.getActivity() instanceof ChannelBrowserActivity) {
            ((ChannelBrowserActivity) cordova.getActivity()).setTitleBar(this);
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        Activity activity = cordova.getActivity();
        if ("set".equals(action)) {
            Object arg = args.get(0);
            if (arg instanceof JSONArray) {
                activity.runOnUiThread(new ChannelBrowserArrayTask(this, (JSONArray) arg));
            } else {
                activity.runOnUiThread(new ChannelBrowserJsonTask(this, args.getJSONObject(0)));
            }
        } else if ("refresh".equals(action)) {
            activity.runOnUiThread(new ChannelBrowserRefreshTask(this));
        } else if ("reload".equals(action)) {
            activity.runOnUiThread(new RefreshChannelTask(this));
        } else if ("show".equals(action)) {
            activity.runOnUiThread(new ChannelBrowserToggleTask(this, true));
        } else if ("hide".equals(action)) {
            activity.runOnUiThread(new ChannelBrowserToggleTask(this, false));
        } else if ("showNavigation".equals(action)) {
            activity.runOnUiThread(new ShowNavigationTask(this));
        } else if ("hideNavigation".equals(action)) {
            activity.runOnUiThread(new HideNavigationTask(this));
        } else if ("toggleNavigation".equals(action)) {
            activity.runOnUiThread(new ToggleNavigationTask(this, args.getBoolean(0)));
        } else if ("setOrientation".equals(action)) {
            activity.runOnUiThread(new SetOrientationTask(this, args.getInt(0)));
        } else if ("registerEvent".equals(action)) {
            eventCallback = callbackContext;
            PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
            result.setKeepCallback(true);
            callbackContext.sendPluginResult(result);
            return true;
        } else if ("forceUpdate".equals(action)) {
            activity.runOnUiThread(new ShowUpdateDialogTask(this));
        } else {
            return false;
        }
        callbackContext.success();
        return true;
    }

    /** Sends a header event (LBUTTON, RBUTTON, BACK, ...) to the page's event callback; false when none is registered. */
    public final boolean dispatchEvent(String event) {
        if (eventCallback == null) {
            return false;
        }
        try {
            PluginResult result = new PluginResult(PluginResult.Status.OK, new JSONObject().put("event", event));
            result.setKeepCallback(true);
            eventCallback.sendPluginResult(result);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
