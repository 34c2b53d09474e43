package jp.quatenex.line.android.common.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class LocalServiceConnection implements ServiceConnection
{
    private volatile LocalService service;

    public LocalService getService()
    {
        return service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder)
    {
        service = ((LocalServiceBinder) binder).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        service = null;
    }
}
