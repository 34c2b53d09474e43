/*
 * Process-wide registry that holds channel listeners by weak reference and broadcasts channel
 * changes and rejected URLs. Both notify methods copy the list under the lock and call listeners
 * outside it, so a listener can register during a broadcast.
 */
package jp.quatenex.line.android.activity.channel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorLogger;

public class ChannelListenerRegistry {
    private static ChannelListenerRegistry instance;
    /**
     * Cleared references are skipped when notifying but stay in the list until clearListeners.
     */
    private List<WeakReference<ChannelListener>> listeners = new ArrayList();

    private ChannelListenerRegistry() {
    }

    /**
     * Double-checked lazy creation: the first caller builds the single instance.
     */
    public static ChannelListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (ChannelListenerRegistry.class) {
                if (instance == null) {
                    instance = new ChannelListenerRegistry();
                }
            }
        }
        return instance;
    }

    public final void notifyChannelChanged() {
        List<WeakReference<ChannelListener>> arrayList;
        synchronized (this) {
            arrayList = new ArrayList<>(this.listeners);
        }
        for (WeakReference<ChannelListener> next : arrayList) {
            // A throwing listener is logged, and the loop moves on to the rest.
            try {
                ChannelListener channelListener = next.get();
                if (channelListener != null) {
                    channelListener.onChannelChanged();
                }
            } catch (Throwable th) {
                ErrorLogger.logError();
            }
        }
    }

    public final void notifyUrlRejected(String str) {
        List<WeakReference<ChannelListener>> arrayList;
        synchronized (this) {
            arrayList = new ArrayList<>(this.listeners);
        }
        for (WeakReference<ChannelListener> next : arrayList) {
            try {
                ChannelListener channelListener = next.get();
                if (channelListener != null) {
                    channelListener.onUrlRejected(str);
                }
            } catch (Throwable th) {
                ErrorLogger.logError();
            }
        }
    }

    public final void addListener(ChannelListener channelListener) {
        // Null is ignored, and a listener added twice is notified twice.
        if (channelListener != null) {
            synchronized (this) {
                this.listeners.add(new WeakReference(channelListener));
            }
        }
    }

    public final void clearListeners() {
        synchronized (this) {
            this.listeners.clear();
        }
    }
}
