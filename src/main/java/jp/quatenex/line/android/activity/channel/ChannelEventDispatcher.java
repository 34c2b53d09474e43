/*
 * Process-wide dispatcher that passes channel events to listeners held only through weak
 * references, so registering does not keep a listener alive. Adding and clearing happen under the
 * instance lock. Each notify method copies the list under that lock and then calls listeners
 * outside it, so a callback may add or clear listeners without disturbing the loop. A listener
 * that throws is reported, and the rest are still notified.
 */
package jp.quatenex.line.android.activity.channel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorReporter;

public class ChannelEventDispatcher
{
    private static ChannelEventDispatcher instance;
    /**
     * Entries whose listener has been collected stay in the list until clearListeners runs; the
     * notify loops only skip them.
     */
    private List<WeakReference<ChannelListener>> listeners = new ArrayList<>();

    private ChannelEventDispatcher() {}

    public static ChannelEventDispatcher getInstance() {
        if (instance == null) {
            synchronized (ChannelEventDispatcher.class) {
                if (instance == null) {
                    instance = new ChannelEventDispatcher();
                }
            }
        }
        return instance;
    }

    public final void notifyDone() {
        List<WeakReference<ChannelListener>> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(this.listeners);
        }
        for (WeakReference<ChannelListener> reference : snapshot) {
            try {
                ChannelListener listener = reference.get();
                if (listener != null)
                    listener.onChannelChanged();
            } catch (Throwable t) {
                ErrorReporter.report();
            }
        }
    }

    public final void notifyMessage(String message) {
        List<WeakReference<ChannelListener>> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(this.listeners);
        }
        for (WeakReference<ChannelListener> reference : snapshot) {
            try {
                ChannelListener listener = reference.get();
                if (listener != null)
                    listener.onUrlRejected(message);
            } catch (Throwable t) {
                ErrorReporter.report();
            }
        }
    }

    public final void addListener(ChannelListener listener) {
        // A null listener is ignored. The same listener added twice gets two entries and is
        // notified twice per event.
        if (listener != null)
            synchronized (this) {
                this.listeners.add(new WeakReference<>(listener));
            }
    }

    public final void clearListeners() {
        synchronized (this) {
            this.listeners.clear();
        }
    }
}
