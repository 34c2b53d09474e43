package com.linecorp.lineat.android.activity.account;

/**
 * アカウントの選択リスナー<br>
 *
 */
public interface AccountSelectListener {

    /**
     * アカウント選択時の処理実行
     *
     * @param accountId 対象のアカウント
     */
    void createProgressDialog(String accountId);
}
