/*
 * Process-wide registry that broadcasts an agreement outcome to every registered
 * ChannelAgreementListener. Listeners are held through weak references, so registering does not
 * keep them alive, and listeners that have been collected are skipped. Both broadcast methods copy
 * the list under the lock and call listeners outside it, so a callback may add listeners or clear
 * the registry without disturbing the loop. Entries stay registered after a broadcast until
 * clearListeners is called.
 */
package jp.quatenex.line.android.activity.channel;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.DebugConfig;

public class ChannelAgreementResultManager
{
    private static ChannelAgreementResultManager instance = null;

    private List listeners = new ArrayList();

    private ChannelAgreementResultManager()
    {
    }

    /**
     * Creates the single instance lazily and checks again under the class lock, so two threads
     * arriving together do not each build one.
     */
    public static ChannelAgreementResultManager getInstance()
    {
        if (instance == null)
        {
            synchronized (ChannelAgreementResultManager.class)
            {
                if (instance == null)
                {
                    instance = new ChannelAgreementResultManager();
                }
            }
        }
        return instance;
    }

    public final void cancelAll()
    {
        List copiedListeners;
        synchronized (this)
        {
            copiedListeners = new ArrayList(listeners);
        }
        for (Iterator iterator = copiedListeners.iterator(); iterator.hasNext();)
        {
            WeakReference listenerRef = (WeakReference)iterator.next();
            // A listener that throws is logged, only when debug is enabled, and the remaining
            // listeners are still called.
            try
            {
                ChannelAgreementListener l = (ChannelAgreementListener)listenerRef.get();
                if (l != null)
                {
                    l.onCancelled();
                }
            }
            catch (Throwable e)
            {
                if (DebugConfig.isDebugEnabled())
                {
                    Log.e("ChannelAgreementResultManager", "Error while cancelling", e);
                }
            }
        }

    }

    public final void allowAll(String url)
    {
        List copiedListeners;
        synchronized (this)
        {
            copiedListeners = new ArrayList(listeners);
        }
        for (Iterator iterator = copiedListeners.iterator(); iterator.hasNext();)
        {
            WeakReference listenerRef = (WeakReference)iterator.next();
            // Same isolation as cancelAll: one failing listener does not stop the others from
            // receiving the URL.
            try
            {
                ChannelAgreementListener l = (ChannelAgreementListener)listenerRef.get();
                if (l != null)
                {
                    l.onAllowed(url);
                }
            }
            catch (Throwable e1)
            {
                if (DebugConfig.isDebugEnabled())
                {
                    Log.e("ChannelAgreementResultManager", "Error while allowing", e1);
                }
            }
        }

    }

    /**
     * Null is ignored. Adding the same listener twice stores two references, so it is called twice
     * per broadcast.
     */
    public final void addListener(ChannelAgreementListener l)
    {
        if (l != null)
        {
            synchronized (this)
            {
                listeners.add(new WeakReference(l));
            }
        }
    }

    public final void clearListeners()
    {
        synchronized (this)
        {
            listeners.clear();
        }
    }
                  
}
