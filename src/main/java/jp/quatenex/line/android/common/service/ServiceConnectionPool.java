package jp.quatenex.line.android.common.service;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

/**
 * One bound connection per key to the service class the subclass names.
 */
public abstract class ServiceConnectionPool
{
    private final SparseArray<LocalServiceConnection> connections = new SparseArray<LocalServiceConnection>();

    protected abstract Class<?> getServiceClass();

    public final synchronized LocalServiceConnection connect(Context context, int key)
    {
        LocalServiceConnection connection = connections.get(key);
        if (connection == null)
        {
            connection = new LocalServiceConnection();
            if (!context.bindService(new Intent(context, getServiceClass()), connection, Context.BIND_AUTO_CREATE))
                return null;
            connections.put(key, connection);
        }
        return connection;
    }

    public final synchronized LocalServiceConnection get(int key)
    {
        return connections.get(key);
    }

    public final synchronized void disconnect(Context context, int key)
    {
        LocalServiceConnection connection = connections.get(key);
        if (connection != null)
        {
            connections.remove(key);
            context.unbindService(connection);
        }
    }

    @Override
    public synchronized String toString()
    {
        return connections.toString();
    }
}
