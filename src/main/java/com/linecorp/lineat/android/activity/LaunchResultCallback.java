/*
 * Continues the launch once launch info arrives. An error or null info sends message 1, carrying
 * the error's cause, to the activity handler. Otherwise routeLaunch runs, unless shouldSkipLaunch
 * returns true.
 */
package com.linecorp.lineat.android.activity;

import unnamed.ObservableResult;
import unnamed.ResultCallback;
import unnamed.LineAtLaunchInfo;
import unnamed.LineAtException;

/**
 * 起動情報の取得結果から起動処理を続行する。
 */
final class LaunchResultCallback implements ResultCallback {

    /**
     * activityオブジェクト
     */
    final LineAtLaunchActivity activity;

    /**
     * コンストラクタ。
     *
     * @param activity アクティビティ
     */
    LaunchResultCallback(LineAtLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ObservableResult result, Object object, LineAtException error) {
        LineAtLaunchInfo launchInfo = (LineAtLaunchInfo) object;

        if ((error != null) || (launchInfo == null)) {
            // Only the cause is forwarded, and it is null when the info is null without an error.
            Throwable cause = (error != null) ? error.getCause() : null;
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(1, cause));
        } else if (!LineAtLaunchActivity.shouldSkipLaunch(this.activity, launchInfo)) {
            this.activity.routeLaunch(launchInfo);
        }
    }
}
