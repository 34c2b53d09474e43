/*
 * Process-wide registry of PushEventListener objects under arbitrary keys, through which the push
 * dialog parts broadcast integer codes such as 1310, 1311 and 1312 with an optional payload. The
 * backing ConcurrentHashMap allows registering and removing from any thread. broadcast walks the
 * map directly and calls each listener on the calling thread.
 */
package jp.quatenex.line.android.activity.pushdialog;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ListenerRegistry
{
    private static volatile ListenerRegistry instance = null;
    private ConcurrentHashMap listeners = new ConcurrentHashMap();

    /**
     * Lazily creates the single instance with double-checked locking; the volatile field makes the
     * published instance visible to other threads.
     */
    public static ListenerRegistry getInstance()
    {
        if (instance == null)
        {
            synchronized (ListenerRegistry.class)
            {
                if (ListenerRegistry.instance == null) // double-check
                {
                    ListenerRegistry.instance = new ListenerRegistry();
                }
            }
        }
        return ListenerRegistry.instance;
    }

    /**
     * Returns false and keeps the existing listener when the key is already registered; a null key
     * or listener throws, as ConcurrentHashMap does.
     */
    public final boolean register(Object key, PushEventListener listener)
    {
        return (this.listeners.putIfAbsent(key, listener) == null);
    }

    /**
     * Returns whether a listener was registered under the key.
     */
    public final boolean unregister(Object key)
    {
        return (this.listeners.remove(key) != null);
    }

    public final void broadcast(int code)
    {
        broadcast(code, null);
    }

    public final void broadcast(int code, Object obj)
    {
        if ((this.listeners != null) && (this.listeners.entrySet() != null))
        {
            final Set entrySet = this.listeners.entrySet();
            final Iterator iterator = entrySet.iterator();

            PushEventListener listener;

            // The map's iterator is weakly consistent, so a listener added or removed during a
            // broadcast may or may not be called.
            while(iterator.hasNext())
            {
                final Map.Entry entry = (Map.Entry) iterator.next();
                if ((entry != null) && (listener = (PushEventListener) entry.getValue()) != null)
                {
                    listener.onEvent(code, obj);
                }
            }
        }
    }

    public final void clear()
    {
        if (this.listeners != null)
        {
        	this.listeners.clear();
        }
    }
}
