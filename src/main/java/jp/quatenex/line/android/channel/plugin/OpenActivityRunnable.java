/*
 * UI-thread half of OpenActivityTask: it sends the task's intent as a broadcast from the activity
 * and reports plain success, or it sends an ERROR result with no message when the intent is null.
 */
package jp.quatenex.line.android.channel.plugin;

import org.apache.cordova.PluginResult;

import unnamed.BroadcastUtil;

final class OpenActivityRunnable implements Runnable {
    final OpenActivityTask task;
    
    OpenActivityRunnable(OpenActivityTask task) {
        super();
        this.task = task;
    }
    
    @Override
    public final void run() {
        if(this.task.intent != null) {
            BroadcastUtil.sendBroadcast(this.task.lineApi.cordova.getActivity(), this.task.intent);
            this.task.callbackContext.success();
        }
        else {
            this.task.callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
        }
    }
}
