package jp.quatenex.line.android.channel.plugin;

import android.app.Activity;
import android.content.Intent;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommonDialogBuilder;
import unnamed.PluginAction;

/**
 * Business-account plugin: opens the message editor (its edited JSON comes back to the callback),
 * shows a two-button dialog whose chosen button is reported, and shows an error.
 */
public class LineAt extends LineCordovaPlugin {
    private CallbackContext editorCallback;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        Activity activity = cordova.getActivity();
        if ("openMessageEditor".equals(action)) {
            editorCallback = callbackContext;
            activity.runOnUiThread(new OpenMessageEditorTask(this, args.getJSONObject(0), callbackContext));
        } else if ("showDialog".equals(action)) {
            JSONObject options = args.getJSONObject(0);
            PluginAction positive = new PluginAction(options.optString("positive", "ok"), callbackContext);
            PluginAction negative = new PluginAction(options.optString("negative", "cancel"), callbackContext);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new CommonDialogBuilder(activity).setMessage(options.optString("message", ""))
                            .setPositiveButton(positive.name, new DialogClickListener(LineAt.this, positive))
                            .setNegativeButton(negative.name, new DialogClickListener(LineAt.this, negative)).show();
                }
            });
        } else if ("showError".equals(action)) {
            activity.runOnUiThread(new LineAtShowErrorRunnable(this, new Exception(args.optString(0, ""))));
            callbackContext.success();
        } else {
            return false;
        }
        return true;
    }

    /** Reports the chosen dialog button to the page. */
    final void runAction(PluginAction action) throws JSONException {
        action.callbackContext.success(new JSONObject().put("action", action.name));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 2 || editorCallback == null) {
            return;
        }
        CallbackContext callbackContext = editorCallback;
        editorCallback = null;
        String result = intent != null ? intent.getStringExtra("result") : null;
        if (resultCode == Activity.RESULT_OK && result != null) {
            try {
                callbackContext.success(new JSONObject(result));
            } catch (JSONException e) {
                callbackContext.error(e.getMessage());
            }
        } else {
            callbackContext.error("cancelled");
        }
    }
}
