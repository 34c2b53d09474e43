/*
 * Passes the stored Throwable to ErrorDialogs for the LineAt activity, but only while that
 * activity is not finishing.
 */
package jp.quatenex.line.android.channel.plugin;

import android.app.Activity;

import jp.quatenex.line.android.util.ErrorDialogs;

final class LineAtShowErrorRunnable implements Runnable {
    final LineAt lineAt;
    final Throwable error;
    
    LineAtShowErrorRunnable(LineAt lineAt, Throwable error) {
        super();
        this.lineAt = lineAt;
        this.error = error;
    }
    
    @Override
    public final void run() {
        Activity activity = this.lineAt.cordova.getActivity();
        if(!activity.isFinishing()) {
            ErrorDialogs.createErrorDialog(activity, this.error, null);
        }
    }
}
