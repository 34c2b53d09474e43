/*
 * Runs AppUpgrader's upgrade off the main thread and broadcasts the outcome on the event bus.
 * doInBackground may publish progress, which makes onProgressUpdate show the dialog passed in. It
 * then wraps either the thrown error or the returned command list in a SearchOutcome.
 * onPostExecute posts an ErrorResult built from both halves of that outcome and the stored launch
 * info, so exactly one of the two is non-null. In the code here the dialog is dismissed only in
 * onCancelled, and only if it is showing.
 */
package com.linecorp.lineat.android.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.List;

import unnamed.LineAtLaunchInfo;
import unnamed.LaunchCommandRequest;
import unnamed.EventBusHolder;
import unnamed.ErrorResult;
import unnamed.AppUpgrader;
import unnamed.SearchOutcome;
import jp.quatenex.line.android.activity.ActivityHelper;

/**
 * アプリアップデート時に呼び出す非同期処理。
 * プログレスダイアログ表示して処理を行う。
 */
public final class AppUpgradeTask extends AsyncTask<Void, Void, SearchOutcome<Throwable, List<LaunchCommandRequest>>> {

    /**
     * プログレスダイアログ
     */
    private ProgressDialog progressDialog;

    /**
     * Launch Info
     */
    private final LineAtLaunchInfo request;

    /**
     * コンストラクタ。
     *
     * @param progressDialog プログレスダイアログ
     * @param request        Launchリクエスト
     */
    public AppUpgradeTask(ProgressDialog progressDialog, LineAtLaunchInfo request) {
        this.progressDialog = progressDialog;
        this.request = request;
    }

    @Override
    public final SearchOutcome<Throwable, List<LaunchCommandRequest>> doInBackground(Void... params) {
        // Progress is published only when isLineAtRequired holds, so otherwise the dialog stays
        // hidden for the whole run.
        if (ActivityHelper.isLineAtRequired()) {
            publishProgress();
        }
        List<LaunchCommandRequest> launchCommandRequests;
        // Catching Throwable turns any failure, errors included, into a result instead of ending
        // the background thread; the list half of the outcome is then null.
        try {
            launchCommandRequests = AppUpgrader.getInstance().upgrade();
        } catch (Throwable e) {
            new StringBuilder("[UpgradeAsyncTask] failed by an unexpected error. - ").append(e.getMessage());
            return new SearchOutcome<>(e, null);
        }
        return new SearchOutcome<>(null, launchCommandRequests);
    }

    @Override
    public final void onPostExecute(SearchOutcome<Throwable, List<LaunchCommandRequest>> args) {
        EventBusHolder.getBus().post(new ErrorResult(args.first, args.second, this.request, (byte) 0));
    }

    /**
     * Runs on the main thread after publishProgress; any exception from show is swallowed so the
     * upgrade result is still posted.
     */
    @Override
    public final void onProgressUpdate(Void... params) {
        try {
            this.progressDialog.show();
        } catch (Exception ignore) {
        }
    }

    @Override
    protected final void onCancelled() {
        try {
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (Exception ignore) {
        }
    }
}
