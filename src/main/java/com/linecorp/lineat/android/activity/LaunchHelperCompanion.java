/*
 * Builds a non-cancelable message dialog from the "message" argument of a launch command request,
 * or returns null when there is no message.
 */
package com.linecorp.lineat.android.activity;

import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONException;

import unnamed.LaunchCommandRequest;
import unnamed.AppDialog;
import unnamed.DialogUtils;

/**
 * ランチコンパニオンクラス。
 */
public final class LaunchHelperCompanion {

    @SuppressWarnings("unused")
    private LaunchHelperCompanion() {
    }

    @SuppressWarnings("unused")
    public LaunchHelperCompanion(byte b) {
        this();
    }

    /**
     * メッセージダイアログを生成する。
     *
     * @param activity アクティビティ
     * @param request  Launchリクエスト
     * @return メッセージダイアログ
     */
    public static AppDialog createMessageDialog(LineAtLaunchActivity activity, LaunchCommandRequest request) {
        String message = null;
        try {
            // A JSONException, for example when the key is absent, is ignored and leaves message
            // null, so the caller receives null rather than an exception.
            message = request.getArguments().getString("message");
        } catch (JSONException ignore) {
        }

        AppDialog dialog = null;
        if (message != null) {
            dialog = DialogUtils.createDialog((Context) activity, message, (DialogInterface.OnClickListener) null);
            // Not cancelable, so the back key cannot close it; the null click listener leaves
            // button handling to DialogUtils.
            dialog.setCancelable(false);
        }
        return dialog;
    }

}
