/*
 * Re-requests the account list after any reply, failed or not, then reports the outcome to the
 * controller's load listener through LoadResultRunnable.
 */
package com.linecorp.lineat.android.activity.account;

import unnamed.LineAtException;
import unnamed.AccountSession;
import unnamed.LineAtTaskListener;

/* 結果を受けてアカウント一覧を再要求し、リスナーへ通知するLineAtTaskListener */
final class ReloadCallback implements LineAtTaskListener {
    final AccountListController controller;
    final boolean forceReload;

    @Override
    public final void onResponse(AccountSession request, Object obj, LineAtException failureresult)
    {
        // reload
        controller.registerCallback();

        // Once the controller is released its handler is null, so the list is still re-requested
        // but no result is reported.
        if(controller.listener != null && controller.handler != null)
            controller.handler.post(new LoadResultRunnable(this, failureresult));
    }

    public ReloadCallback(AccountListController controller, boolean reload) {
        this.controller = controller;
        forceReload = reload;
    }
}
