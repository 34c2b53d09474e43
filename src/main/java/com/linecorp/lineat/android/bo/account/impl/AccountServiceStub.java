/*
 * Serves the remote account interface by passing each call to the app's account business object
 * and turning exceptions into integer codes, where 0 means success. Checking the account and
 * registering push catch their own failures, so a caller across the binder only ever receives a
 * code for them. getMid and wakeUp pass straight through to the current account context.
 */
package com.linecorp.lineat.android.bo.account.impl;

import jp.quatenex.line.android.service.push.PushRegistration;

import unnamed.AccountErrorCode;
import unnamed.AccountException;
import unnamed.AccountNotFoundException;
import unnamed.AppContext;
import unnamed.NetworkException;
import unnamed.RemoteAccountServiceStub;
import unnamed.ServiceException;

final class AccountServiceStub extends RemoteAccountServiceStub {

    final LineAtAccountContextService owner;

    AccountServiceStub(LineAtAccountContextService service) {

        super();

        this.owner = service;
    }

    @Override
    public final String getMid() {
        return AppContext.getAccountBo().getMid();
    }

    @Override
    public final int checkAccount() {
        int errorCode = 0;
        try {
            // A not-found account maps to a fixed code; any other account failure returns the code
            // carried by the exception itself.
            AppContext.getAccountBo().getAccountContext().verifyAccount();
        } catch (AccountNotFoundException e) {
            return AccountErrorCode.NOT_FOUND_LINE_AT_ACCOUNT.code;
        } catch (AccountException e2) {
            return e2.errorCode.code;
        }
        return errorCode;
    }

    @Override
    public final void wakeUp() {
        AppContext.getAccountBo().getAccountContext().wakeUp();
    }

    @Override
    public final int registerPush() {
        int errorCode = 0;
        try {
            // Preparation must come first; a failure in either step ends the call, with service
            // failures mapped to SERVER_ERROR and network failures to NETWORK.
            PushRegistration.prepare();
            PushRegistration.register();
        } catch (ServiceException e) {
            return AccountErrorCode.SERVER_ERROR.code;
        } catch (NetworkException e2) {
            return AccountErrorCode.NETWORK.code;
        }
        return errorCode;
    }
}
