package com.linecorp.lineat.android.activity.account;

import unnamed.LineAtException;

/**
 * アカウント読み込み完了リスナー
 *
 */
public interface AccountLoadListener {

    /**
     * Account読み込みが成功した場合に呼び出される
     */
    public void createLoadingDialog();

    /**
     * Account読み込みが失敗した場合に呼び出される
     *
     * @param result 結果
     * @param asNewActivity 呼び出し元から渡されたフラグ
     */
    public void onLoaded(LineAtException result, boolean asNewActivity);
}
