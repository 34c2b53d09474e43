package jp.quatenex.line.android.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class BaseLocalService extends Service implements LocalService
{
    private LocalServiceBinder binder;

    protected abstract LocalServiceBinder createBinder();

    @Override
    public IBinder onBind(Intent intent)
    {
        if (binder == null)
            binder = createBinder();
        return binder;
    }
}
