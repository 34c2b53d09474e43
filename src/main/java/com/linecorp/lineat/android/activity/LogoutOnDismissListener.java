/*
 * Dialog dismissal listener that starts LineAppLogoutActivity with an intent built from the launch
 * activity, then finishes that activity so the logout screen replaces it.
 */
package com.linecorp.lineat.android.activity;

import android.content.DialogInterface;

import com.linecorp.lineat.android.activity.account.LineAppLogoutActivity;

/**
 * ダイアログが閉じられた際にログアウト画面を起動するイベントリスナー。
 */
final class LogoutOnDismissListener implements DialogInterface.OnDismissListener {

    /**
     * アクティビティ
     */
    final LineAtLaunchActivity activity;

    /**
     * コンストラクタ。
     *
     * @param activity アクティビティ
     */
    LogoutOnDismissListener(LineAtLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The intent is started before finish, while the activity is still alive to launch it.
        this.activity.startActivity(LineAppLogoutActivity.createIntent(this.activity));
        this.activity.finish();
    }
}
