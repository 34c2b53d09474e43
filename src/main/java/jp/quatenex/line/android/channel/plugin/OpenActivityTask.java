/*
 * Holds an intent and a callback and, when run, posts an OpenActivityRunnable to the activity's UI
 * thread, which reads these fields back from this task.
 */
package jp.quatenex.line.android.channel.plugin;

import android.content.Intent;

import org.apache.cordova.CallbackContext;

final class OpenActivityTask implements Runnable {
    final LineApi lineApi;
    /**
     * May be null, in which case OpenActivityRunnable reports an error instead of broadcasting.
     */
    final Intent intent;
    final CallbackContext callbackContext;
    
    OpenActivityTask(LineApi lineApi, Intent intent, CallbackContext callbackContext) {
        super();
        this.lineApi = lineApi;
        this.intent = intent;
        this.callbackContext = callbackContext;
    }
    
    @Override
    public final void run() {
        this.lineApi.cordova.getActivity().runOnUiThread(new OpenActivityRunnable(this));
    }
}
