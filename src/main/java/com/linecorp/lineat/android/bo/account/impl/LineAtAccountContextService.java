/*
 * An Android service that returns the same binder, created together with the service instance, to
 * every bind. Static helpers bind to the service, clear notifications and push registrations, and
 * turn a numeric error code into an exception.
 */
package com.linecorp.lineat.android.bo.account.impl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.service.push.PushManager;
import unnamed.IAccountContextStub;
import unnamed.CmsErrorType;
import unnamed.LineAtException;
import unnamed.NotificationQueue;

/**
 * Android Service for {@link AccountContext}.
 */
public class LineAtAccountContextService extends Service
{
    private IAccountContextStub binder;

    public LineAtAccountContextService() {
        super();
        this.binder = new AccountContextStub(this);
    }

    public static final void bindAccountService(final Context context, final ServiceConnection serviceConnection) {
        // Flag 1 is Context.BIND_AUTO_CREATE, so binding starts the service if it is not already
        // running.
        context.bindService(new Intent(context, LineAtAccountContextService.class), serviceConnection, 1);
    }
    
    @Override
    public IBinder onBind(final Intent intent) {
        return this.binder;
    }
    
    public static final void resetAccountState() {
        // Queued notifications are cancelled first, then push state is cleared and push is
        // unregistered for the application.
        NotificationQueue.cancelAllNotifications();
        PushManager.clear();
        PushManager.unregisterAll(ApplicationHolder.getApplication());
    }
    
    public static final LineAtException createAccountInfo(int code) {
        final LineAtException ex;
        // Code 0 means no error and yields null. A nonzero code that fromCode does not recognise
        // maps to the internal error type.
        if (code == 0) {
            ex = null;
        }
        else {
            CmsErrorType errorCode = CmsErrorType.fromCode(code);
            if (errorCode == null) {
                errorCode = CmsErrorType.INTERNAL;
            }
            ex = new LineAtException(errorCode);
        }
        return ex;
    }
}
