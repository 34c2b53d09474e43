/*
 * Shows a drawer refresh error through the controller, using the suppression setting of the
 * callback that received it. It is posted to the controller's handler so the dialog is created on
 * that thread.
 */
package com.linecorp.lineat.android.activity.account;

import unnamed.LineAtException;

final class ErrorDisplayRunnable implements Runnable {

    //----------------------------------------
    // Members
    //----------------------------------------

    final DrawerRefreshCallback callback;

    final LineAtException error;

    ////----------------------------------------
    // Constructors
    ////----------------------------------------

    ErrorDisplayRunnable(final DrawerRefreshCallback callback, final LineAtException e) {
        super();
        this.callback = callback;
        this.error = e;
    }

    ////----------------------------------------
    // Methods
    ////----------------------------------------

    @Override
    public final void run() {
        // Successful responses carry no error, so no dialog is shown.
        if (this.error != null) {
            this.callback.controller.showError(this.error, this.callback.suppressError);
        }
    }

}
