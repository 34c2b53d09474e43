/*
 * One queued delivery of a transfer event to a fixed listener list, run on an executor. Each
 * static factory fills only the fields its event type needs, and run switches on that type to call
 * the matching method on every listener. Any Throwable from a listener is swallowed so the
 * remaining listeners still get the event. Progress goes only to listeners that also implement
 * ProgressListener.
 */
package jp.quatenex.line.android.service.obs;

import java.util.List;

final class EventNotifier<K, V> implements Runnable {

    private final ObsEvent type;
    private final K key;
    private final List<TransferListener<K, V>> listeners;

    /**
     * Payload fields: value only for SUCCESS, error only for FAILED, progress and total only for
     * UPDATE_PROGRESS; otherwise they stay null or 0.
     */
    private V value;
    private Throwable error;
    private long progress;
    private long total;

    /**
     * Private so instances come only from the factories, which pair each type with its payload.
     */
    private EventNotifier(ObsEvent type, List<TransferListener<K, V>> listeners, K key) {
        this.listeners = listeners;
        this.type = type;
        this.key = key;
    }

    /**
     * Progress and total pass through unchanged; for example 512 of 2048 bytes gives
     * onProgress(512, 2048).
     */
    public static <K, V> EventNotifier<K, V> createProgress(List<TransferListener<K, V>> listeners, K key, long progress, long total) {
        EventNotifier<K, V> notifier = new EventNotifier<K, V>(ObsEvent.UPDATE_PROGRESS, listeners, key);
        notifier.progress = progress;
        notifier.total = total;
        return notifier;
    }

    public static <K, V> EventNotifier<K, V> createSuccess(List<TransferListener<K, V>> listeners, K key, V value) {
        EventNotifier<K, V> notifier = new EventNotifier<K, V>(ObsEvent.SUCCESS, listeners, key);
        notifier.value = value;
        return notifier;
    }

    /**
     * Cancel carries no payload beyond the key.
     */
    public static <K, V> EventNotifier<K, V> createCancel(List<TransferListener<K, V>> listeners, K key) {
        return new EventNotifier<K, V>(ObsEvent.CANCELED, listeners, key);
    }

    public static <K, V> EventNotifier<K, V> createFailure(List<TransferListener<K, V>> listeners, K key, java.lang.Throwable error) {
        EventNotifier<K, V> notifier = new EventNotifier<K, V>(ObsEvent.FAILED, listeners, key);
        notifier.error = error;
        return notifier;
    }

    /**
     * When an object implementing interface <code>Runnable</code> is used to
     * create a thread, starting the thread causes the object's <code>run</code>
     * method to be called in that separately executing thread.
     * <p/>
     * The general contract of the method <code>run</code> is that it may take
     * any action whatsoever.
     *
     * @see Thread#run()
     */
    @Override
    public void run() {
        // Each case iterates the list it was given and only reads it.
        switch (type) {
            case UPDATE_PROGRESS:
                for (TransferListener<K, V> listener : listeners) {
                    // Plain TransferListeners are skipped for progress since that interface has no
                    // progress method.
                    if (listener instanceof ProgressListener) {
                        try {
                            ((ProgressListener) listener).onProgress(progress, total);
                        } catch (final Throwable e) {
                            // swallow
                        }
                    }
                }
                break;
            case SUCCESS:
                for (TransferListener<K, V> listener : listeners) {
                    try {
                        listener.onSuccess(key, value);
                    } catch (final Throwable e) {
                        // swallow
                    }
                }
                break;
            case CANCELED:
                for (TransferListener<K, V> listener : listeners) {
                    try {
                        listener.onCancel(key);
                    } catch (final Throwable e) {
                        // swallow
                    }
                }
                break;
            case FAILED:
                for (TransferListener<K, V> listener : listeners) {
                    try {
                        listener.onFailure(key, error);
                    } catch (final Throwable e) {
                        // swallow
                    }
                }
                break;
        }
    }
}
