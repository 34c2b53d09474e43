/*
 * Runnable that starts MessageEditorActivity for a result through LineAt.startActivityForResult
 * with request code 2. It passes the parameters as JSON text together with the callback id of the
 * pending Cordova call.
 */
package jp.quatenex.line.android.channel.plugin;

import jp.quatenex.line.android.activity.channel.lineat.MessageEditorActivity;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

final class OpenMessageEditorTask implements Runnable {
    final LineAt lineAt;
    final JSONObject params;
    final CallbackContext callbackContext;

    OpenMessageEditorTask(LineAt lineAt, JSONObject params, CallbackContext callbackContext) {
        this.lineAt = lineAt;
        this.params = params;
        this.callbackContext = callbackContext;
    }

    public final void run() {
        this.lineAt.startActivityForResult(this.lineAt, MessageEditorActivity.createIntent(this.lineAt.cordova.getActivity(), this.params.toString(), this.callbackContext.getCallbackId()), 2);
    }
}
