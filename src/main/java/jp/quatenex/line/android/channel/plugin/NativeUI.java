package jp.quatenex.line.android.channel.plugin;

import android.app.Activity;
import android.content.Intent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.quatenex.line.android.activity.profiledialog.ProfileDialog;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommonDialogBuilder;

/**
 * Native UI plugin: date picker, alert, error dialog, page load, map, profile dialog, video player,
 * profile change and age check. Screens started for a result answer the callback that opened them.
 */
public class NativeUI extends LineCordovaPlugin {
    ProfileDialog profileDialog;
    private final Map<Integer, CallbackContext> pendingCallbacks = new HashMap<>();

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        Activity activity = cordova.getActivity();
        if ("showDatePicker".equals(action)) {
            activity.runOnUiThread(new DatePickerRunnable(this, args.optString(0, null), callbackContext,
                    args.optString(1, null), args.optString(2, null)));
        } else if ("alert".equals(action)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new CommonDialogBuilder(activity).setTitle(args.optString(0, "")).setMessage(args.optString(1, ""))
                            .setPositiveButton(android.R.string.ok, new DismissCallbackListener(NativeUI.this, callbackContext))
                            .setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(android.content.DialogInterface dialog) {
                                    cancelCallback(callbackContext.getCallbackId());
                                }
                            }).show();
                }
            });
        } else if ("showError".equals(action)) {
            activity.runOnUiThread(new ShowErrorRunnable(this, new Exception(args.optString(0, ""))));
            callbackContext.success();
        } else if ("loadUrl".equals(action)) {
            activity.runOnUiThread(new LoadUrlRunnable(this, args.getString(0)));
            callbackContext.success();
        } else if ("showLocation".equals(action)) {
            JSONObject location = args.getJSONObject(0);
            activity.runOnUiThread(new ShowLocationRunnable(this, location.optString("address"), location.optString("name"),
                    location.optString("city"), location.getDouble("latitude"), location.getDouble("longitude")));
            callbackContext.success();
        } else if ("showProfileDialog".equals(action)) {
            activity.runOnUiThread(new ShowProfileDialogRunnable(this, args.getString(0)));
            callbackContext.success();
        } else if ("playVideo".equals(action)) {
            pendingCallbacks.put(3, callbackContext);
            activity.runOnUiThread(new VideoPlayerRunnable(this, args.getString(0), callbackContext));
        } else if ("changeProfile".equals(action)) {
            pendingCallbacks.put(1, callbackContext);
            activity.runOnUiThread(new ChangeProfileRunnable(this, callbackContext));
        } else if ("ageCheck".equals(action)) {
            pendingCallbacks.put(4, callbackContext);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new CommonDialogBuilder(activity).setMessage(args.optString(0, ""))
                            .setPositiveButton(android.R.string.ok, new AgeCheckClickListener(NativeUI.this, activity, callbackContext))
                            .setNegativeButton(android.R.string.cancel, new CancelCallbackListener(NativeUI.this, callbackContext)).show();
                }
            });
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        CallbackContext callbackContext = pendingCallbacks.remove(requestCode);
        if (callbackContext == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject().put("result", resultCode == Activity.RESULT_OK);
            if (intent != null && intent.getExtras() != null) {
                for (String key : intent.getExtras().keySet()) {
                    if (!"callbackId".equals(key)) {
                        json.put(key, JSONObject.wrap(intent.getExtras().get(key)));
                    }
                }
            }
            callbackContext.success(json);
        } catch (JSONException e) {
            callbackContext.error(e.getMessage());
        }
    }

    /** Closes the callback of a dialog that was dismissed without a choice. */
    final void cancelCallback(String callbackId) {
        webView.sendPluginResult(new PluginResult(PluginResult.Status.NO_RESULT), callbackId);
    }

    /** "yyyy-MM-dd" to epoch milliseconds; 0 when it does not parse. */
    static long parseDateToMillis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
