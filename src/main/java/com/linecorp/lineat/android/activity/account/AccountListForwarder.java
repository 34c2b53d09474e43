package com.linecorp.lineat.android.activity.account;

import android.os.Message;

import unnamed.AccountCursor;
import unnamed.LineAtException;
import unnamed.AccountSession;
import unnamed.LineAtTaskListener;

/**
 * アカウント情報の取得結果を{@link AccountListController}のHandlerへ渡すクラス<br>
 *
 */
final class AccountListForwarder implements LineAtTaskListener
{

    /**
     * 呼び出し先
     */
    final AccountListController controller;

    /**
     * コンストラクタ
     *
     * @param controller 呼び出し元
     */
    AccountListForwarder(AccountListController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onResponse(AccountSession request, Object obj, LineAtException failureresult)
    {
        AccountCursor cursor = (AccountCursor)obj;
        // After release() the handler is null and the received cursor is closed. failureresult is not
        // forwarded, and handleMessage treats a non-cursor obj as no data.
        if (controller.handler != null)
        {
            // カーソルをメッセージに載せてメインスレッドで処理させる
            Message msg = controller.handler.obtainMessage(0, cursor);
            controller.handler.sendMessage(msg);
        }
        else if (cursor != null)
        {
            cursor.close();
        }
    }
}
