/*
 * Runs account initialization off the UI thread and reports the outcome to the launch activity.
 * The background step first publishes progress when the helper asks for it, so the activity shows
 * its progress, then returns the throwable thrown by initialize, or null. On completion progress
 * is hidden and either the stored launch info goes to the activity or the failure is posted to its
 * callback handler; cancelling only hides progress.
 */
package com.linecorp.lineat.android.activity;

import android.os.AsyncTask;

import jp.quatenex.line.android.activity.ActivityHelper;

import unnamed.AccountManager;
import unnamed.LaunchInfo;

final class LaunchTask extends AsyncTask {
    final LineAtLaunchActivity launchActivity;
    private final LaunchInfo launchResult;

    @Override
    protected final Object doInBackground(Object[] args) {
        return prepareInBackground();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Throwable throwable = (Throwable) result;
        // Hide external progress dialog
        launchActivity.hideProgress();

        if (throwable == null) {
            // Process values
            launchActivity.processLaunchResult(launchResult);
        } else {
            // Sends the throwable's cause, not the throwable, with message code 1; the cause is
            // null when none was set.
            launchActivity.callbackHandler.sendMessage(launchActivity.callbackHandler.obtainMessage(1, throwable.getCause()));
        }
    }

    @Override
    protected final void onProgressUpdate(Object[] args) {
        launchActivity.showProgress();
    }

    LaunchTask(LineAtLaunchActivity launchActivity, LaunchInfo launchResult) {
        super();
        this.launchActivity = launchActivity;
        this.launchResult = launchResult;
    }

    private Throwable prepareInBackground() {
        if (ActivityHelper.shouldShowProgress()) {
            publishProgress(new Void[0]);
        }
        // Run the initialization; a failure is handed on to onPostExecute
        Throwable throwable = null;
        try {
            AccountManager.getInstance().initialize();
        } catch (Throwable t) {
            throwable = t;
        }
        return throwable;
    }

    @Override
    protected final void onCancelled() {
        launchActivity.hideProgress();
    }
}
