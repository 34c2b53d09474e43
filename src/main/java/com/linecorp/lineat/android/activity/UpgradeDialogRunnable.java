/*
 * Builds a non-cancelable progress dialog for the activity and starts an AppUpgradeTask with it
 * and the launch info. The dialog is only created here; AppUpgradeTask decides whether to show it.
 */
package com.linecorp.lineat.android.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import unnamed.LineAtLaunchInfo;

/**
 * アップグレード向けのダイアログを用意してアップグレード処理を開始する。
 */
final class UpgradeDialogRunnable implements Runnable {

    /**
     * アクティビティ
     */
    final LineAtLaunchActivity activity;
    /**
     * Launchリクエスト
     */
    final LineAtLaunchInfo request;

    /**
     * コンストラクタ。
     *
     * @param activity アクティビティ
     * @param request  Launchリクエスト
     */
    UpgradeDialogRunnable(LineAtLaunchActivity activity, LineAtLaunchInfo request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void run() {
        ProgressDialog progressDialog = new ProgressDialog(this.activity);
        progressDialog.setMessage(this.activity.getString(2131167651));
        progressDialog.setCancelable(false);

        AppUpgradeTask task = new AppUpgradeTask(progressDialog, this.request);
        // SERIAL_EXECUTOR runs queued AsyncTasks one at a time, so another task queued on it
        // meanwhile waits for this upgrade to finish.
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }
}
