/*
 * Reports a reload result on the controller's main-thread handler to its load listener. No error
 * calls createLoadingDialog; an error calls onLoaded with the reload flag.
 */
package com.linecorp.lineat.android.activity.account;

import unnamed.LineAtException;

final class LoadResultRunnable implements java.lang.Runnable {
    final ReloadCallback callback;
    final LineAtException result;
    LoadResultRunnable(ReloadCallback reloadcallback, LineAtException failureresult) {
        callback = reloadcallback;
        result = failureresult;
    }
    @Override
    public final void run()
    {
        // The listener is read again at run time, since ReloadCallback checked it only when
        // posting.
        if (callback.controller.listener != null)
        {
            if (result == null)
                callback.controller.listener.createLoadingDialog();
            else
                callback.controller.listener.onLoaded(result, callback.forceReload);
        }
    }
}
