/*
 * Background step of the first launch in a process: it initializes LoginManager off the main
 * thread and catches any Throwable as its result. When ActivityUtils.isLineAtLaunchNeeded() is
 * true, it first publishes progress, which shows the activity's loading dialog on the main thread.
 * onPostExecute hides that dialog. On success it routes with the stored LaunchState.
 */
package com.linecorp.lineat.android.activity;

import android.os.AsyncTask;

import jp.quatenex.line.android.activity.ActivityUtils;

import unnamed.LaunchState;
import unnamed.LoginManager;

final class LaunchWorkTask extends AsyncTask<Void, Void, Throwable> {

    private final Throwable runLaunchWork() {
        Throwable ret = null;
        if (ActivityUtils.isLineAtLaunchNeeded()) {
            this.publishProgress(new Void[0]);
        }
        try {
            LoginManager.getInstance().initialize();
        } catch (Throwable t) {
            ret = t;
        }
        return ret;
    }

    /** Called in a background thread. */
    protected final Throwable doInBackground(Void[] params) {
        return runLaunchWork();
    }

    /** Called in main thread after {@link #doInBackground}. */
    protected final void onPostExecute(Throwable throwable) {
        activity.hideLoadingDialog();
        if (throwable == null) {
            activity.routeToDestination(launchInfo);
        } else {
            // Failure posts message 1 carrying getCause(), not the throwable itself; a null cause
            // gives an error dialog without one.
            activity.handler.sendMessage(
                    activity.handler.obtainMessage(1, throwable.getCause()));
        }
    }

    protected final void onProgressUpdate(Void[] values) {
        activity.createLoadingDialog();
    }

    protected final void onCancelled() {
        activity.hideLoadingDialog();
    }

    final LineAtLaunchActivity activity;
    private final LaunchState launchInfo;

    LaunchWorkTask(LineAtLaunchActivity activity, LaunchState runInfo) {
        super();
        this.activity = activity;
        launchInfo = runInfo;
    }
}
