/*
 * Handles the response to the profile request made when the drawer opens. It refreshes the account
 * list either way and hands any error to the controller for display on the controller's own
 * thread.
 */
package com.linecorp.lineat.android.activity.account;

import unnamed.AccountSession;
import unnamed.LineAtException;
import unnamed.LineAtTaskListener;

/**
 * 내 정보 획득후 표시용 콜백
 */
final class DrawerRefreshCallback implements LineAtTaskListener {

    //----------------------------------------
    // Members
    //----------------------------------------

    final DrawerController controller;

    final boolean suppressError;

    //----------------------------------------
    // Constructors
    //----------------------------------------

    public DrawerRefreshCallback(final DrawerController controller) {
        this.controller = controller;
        // This constructor is the only one, so drawer refresh errors are always suppressed except
        // for the case showError lets through.
        this.suppressError = true;
    }

    //----------------------------------------
    // LineAtTaskListener interface
    //----------------------------------------

    @Override
    public final void onResponse(final AccountSession session, final Object response, final LineAtException e) {
        this.controller.accountListPanel.scheduleRefresh();
        // Posting to the controller's handler moves the dialog onto its thread whatever thread
        // delivers the response. A null error posts a runnable that does nothing.
        this.controller.handler.post(new ErrorDisplayRunnable(this, e));
    }

}
