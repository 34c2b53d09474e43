/*
 * Tracks listeners for in-flight transfers by key and fans events out to them on a shared executor
 * through EventNotifier. register creates a key's list on first use, while attachIfPresent only
 * joins an existing one. Progress notifications copy the list and leave it registered; success,
 * cancel and failure remove the key first, so after one terminal event further notifications for
 * that key do nothing until it is registered again. Map access is synchronized on this; listener
 * calls run outside the lock.
 */
package jp.quatenex.line.android.service.obs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import jp.quatenex.line.android.util.ExecutorType;
import jp.quatenex.line.android.util.TaskExecutors;

public final class ListenerRegistry<K, V> {

    private Map<K, List<TransferListener<K, V>>> listenersByKey = new HashMap<K, List<TransferListener<K, V>>>();
    private Executor executor;

    public ListenerRegistry() {
        ExecutorType executorType = ExecutorType.OBS_SERVICE;
        executor = TaskExecutors.getExecutor();
    }

    /**
     * Returns true only when this call created the key's list, e.g. register(k, a) gives true,
     * then register(k, b) gives false with list [a, b]; a null listener still creates the entry.
     */
    public boolean register(K key, TransferListener<K, V> listener) {
        synchronized (this) {
            boolean newlyRegistered = false;

            List<TransferListener<K, V>> listeners = listenersByKey.get(key);
            if (listeners == null) {
                listeners = new ArrayList<TransferListener<K, V>>();
                listenersByKey.put(key, listeners);
                newlyRegistered = true;
            }

            if (listener != null) {
                listeners.add(listener);
            }
            return newlyRegistered;
        }
    }

    public boolean attachIfPresent(K key, TransferListener<K, V> listener) {
        synchronized (this) {
            List<TransferListener<K, V>> listeners = listenersByKey.get(key);
            if (listeners == null) {
                // do not register
                return false;
            }
            listeners.add(listener);
            return true;
        }
    }

    public void notifyProgress(K key, long bytesTransferred, long totalBytes) {
        List<TransferListener<K, V>> listeners;
        synchronized (this) {
            List<TransferListener<K, V>> current = listenersByKey.get(key);
            if ((current == null) || (current.size() == 0)) {
                return;
            }
            // Copied under the lock so the executor iterates a snapshot while registrations
            // continue.
            listeners = new ArrayList<TransferListener<K, V>>(current);
        }

        // No task is queued unless at least one listener can receive progress.
        boolean hasProgressListener = false;
        for (TransferListener<K, V> listener : listeners) {
            if (listener instanceof ProgressListener) {
                hasProgressListener = true;
                break;
            }
        }

        if (hasProgressListener) {
            executor.execute(EventNotifier.createProgress(listeners, key, bytesTransferred, totalBytes));
        }
    }

    public void notifySuccess(K key, V result) {
        // Removal happens before dispatch, so listeners registered afterwards start a new entry
        // and miss this result.
        List<TransferListener<K, V>> listeners = removeListeners(key);
        if ((listeners != null) && (listeners.size() > 0)) {
            executor.execute(EventNotifier.createSuccess(listeners, key, result));
        }
    }

    public void notifyCancelled(K key) {
        List<TransferListener<K, V>> listeners = removeListeners(key);
        if ((listeners != null) && (listeners.size() > 0)) {
            executor.execute(EventNotifier.createCancel(listeners, key));
        }
    }

    public void notifyFailed(K key, java.lang.Throwable error) {
        List<TransferListener<K, V>> listeners = removeListeners(key);
        if ((listeners != null) && (listeners.size() > 0)) {
            executor.execute(EventNotifier.createFailure(listeners, key, error));
        }
    }

    private List<TransferListener<K, V>> removeListeners(K key) {
        synchronized (this) {
            return listenersByKey.remove(key);
        }
    }
}
