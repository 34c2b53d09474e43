/*
 * Runnable that calls routeLaunch on the activity with the stored launch info when run, so routing
 * can be deferred to whoever runs it.
 */
package com.linecorp.lineat.android.activity;

import unnamed.LineAtLaunchInfo;

/**
 * 起動処理を行うためのRunnableオブジェクト。
 */
final class LaunchRunnable implements Runnable {

    /**
     * Activityオブジェクト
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
    LaunchRunnable(LineAtLaunchActivity activity, LineAtLaunchInfo request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void run() {
        this.activity.routeLaunch(request);
    }
}
