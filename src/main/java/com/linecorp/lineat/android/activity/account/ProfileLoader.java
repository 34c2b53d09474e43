package com.linecorp.lineat.android.activity.account;

import android.os.Message;

import unnamed.AppContext;
import unnamed.MyProfile;

/**
 * Reads the current account details on an executor thread and hands them to the profile header's
 * handler, so the views are updated on the handler's thread. A null result is posted as well, and
 * handleMessage ignores it.
 */
final class ProfileLoader implements Runnable {

    //----------------------------------------
    // Members
    //----------------------------------------

    final ProfileHeader header;

    //----------------------------------------
    // Constructors
    //----------------------------------------

    ProfileLoader(final ProfileHeader header) {
        super();
        this.header = header;
    }

    //----------------------------------------
    // Methods
    //----------------------------------------

    @Override
    public final void run() {
        //TODO ?? 로컬 프로필 정보 획득 실패시 회신 확인 
        final MyProfile pro = AppContext.getAccountService().getAccountDetails();
        // Obtaining the message from the header's handler targets it at that handler, so
        // sendMessage delivers it to ProfileHeader.handleMessage.
        final Message msg = this.header.handler.obtainMessage(ProfileHeader.MESSAGE_UPDATE_VIEW_REQUEST, pro);
        this.header.handler.sendMessage(msg);
    }
}
