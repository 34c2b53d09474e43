package com.linecorp.lineat.android.activity.account;

import unnamed.MyProfile;

/**
 * 내 계정 정보 변경 리스너
 */
interface AccountUpdateListener {

    /**
     * 사용자 정보가 변경된 경우 알림
     *
     * @param account
     */
    void onAccountUpdated(MyProfile account);
}
