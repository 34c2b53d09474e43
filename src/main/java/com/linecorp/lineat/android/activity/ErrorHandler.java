/*
 * On receiving a message with code 1, shows an error dialog over the launch activity, and the
 * dialog's button finishes that activity through FinishClickListener.
 */
package com.linecorp.lineat.android.activity;

import android.os.Handler;
import android.os.Message;

import jp.quatenex.line.android.util.ErrorDialogUtil;

/**
 * エラーハンドリング Handler
 */
final class ErrorHandler extends Handler
{
    final LineAtLaunchActivity activity;
    
    static final int MSG_GET_USER_INFORMATION_ERROR = 1;

    ErrorHandler(LineAtLaunchActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Overriding dispatchMessage sends every message straight to this switch, skipping posted
     * callbacks and handleMessage; other codes are dropped.
     */
    @Override
    public final void dispatchMessage(Message msg)
    {
        switch (msg.what)
        {
            case MSG_GET_USER_INFORMATION_ERROR:
            {
                // A missing or non-Throwable obj is passed on as null.
                Throwable throwable = msg.obj instanceof Throwable ? (Throwable) msg.obj : null;
                
                ErrorDialogUtil.showError(activity, throwable, new FinishClickListener(this));
                break;
            }
        }
    }
}
