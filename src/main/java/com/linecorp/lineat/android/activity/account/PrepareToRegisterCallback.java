/*
 * Receives registration preparation info for the account list activity. On success it stores the
 * info on the activity and posts the ready action to the activity's handler; errors go to that
 * handler as message 0. It works once, because the activity reference and the action are dropped
 * after the first reply.
 */
package com.linecorp.lineat.android.activity.account;

import android.os.Handler;

import com.linecorp.lineat.android.nw.cms.model.LineAtPrepareToRegisterInfo;

import java.lang.ref.WeakReference;

import unnamed.LineAtException;
import unnamed.AccountSession;
import unnamed.LineAtTaskListener;

/* 登録準備情報の取得結果を受け取る */
final class PrepareToRegisterCallback implements LineAtTaskListener {
    private WeakReference activityRef;

    private Runnable onReadyAction;

    @Override
    public final void onResponse(AccountSession request, Object obj, LineAtException result) {
        LineAtPrepareToRegisterInfo prepareInfo = (LineAtPrepareToRegisterInfo)obj;
        LineAtAccountListActivity activity = (activityRef == null ? null : (LineAtAccountListActivity) activityRef.get() );

        if (activity != null && !activity.isFinishing()) {
            Handler handler = activity.handler;

            if (result != null) {
                // Notify failure
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(0, result) );
                }
            } else {
                // The info is stored under the activity's own lock, so code that reads prepareInfo
                // while synchronized on the activity sees a whole update.
                synchronized (activity)
                {
                    activity.prepareInfo = prepareInfo;
                }

                if (handler != null) {
                    handler.post(onReadyAction);

                    // The action is posted before this error message and both go through the same
                    // queue. The action therefore still runs first, with a null prepareInfo, and
                    // the error is handled after it.
                    if (prepareInfo == null) {
                        handler.sendMessage( handler.obtainMessage(
                                0, new java.lang.Exception("preperationInfo is null")) );
                    }
                }
            }
        }

        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        this.onReadyAction = null;
    }
    /**
     * コンストラクタ
     * @param activity 結果を通知するActivity
     * @param onReadyAction 取得成功時に実行する処理
     */
    PrepareToRegisterCallback(LineAtAccountListActivity activity, Runnable onReadyAction) {
        activityRef = new WeakReference(activity);
        this.onReadyAction = onReadyAction;
    }
}
