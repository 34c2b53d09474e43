/*
 * Process-wide registry of DataChangeListener objects that fans change notifications out on a
 * cached thread pool. Listeners are held in one list under key 2 of a SparseArray, and both
 * methods lock the instance. notifyListeners copies the list under the lock, so callbacks run in a
 * NotifyTask outside it and a later registration does not affect a dispatch already in progress.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

public final class DataChangeNotifier {

    private static DataChangeNotifier instance = new DataChangeNotifier();
    private final Executor executor = ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC);
    private final SparseArray listeners = new SparseArray();

    public static final DataChangeNotifier getInstance() {
        return instance;
    }

    private DataChangeNotifier() {

    }

    /**
     * The list is created on the first add; adding a listener that is already present is ignored.
     */
    public final void addListener(DataChangeListener new_listener) {
        synchronized (this) {
            List listeners = (List) this.listeners.get(2);
            if (listeners == null) {
                listeners = new ArrayList();
                this.listeners.put(2, listeners);
                listeners.add(new_listener);
            }
            else if (!listeners.contains(new_listener)) {
                listeners.add(new_listener);
            }
        }
    }

    public final void notifyListeners(Object data) {
        List copiedListeners;
        synchronized (this) {
            List listeners = (List) this.listeners.get(2);
            // With no listeners registered, nothing is submitted to the executor.
            if (listeners != null && listeners.size() > 0) {
                copiedListeners = new ArrayList(listeners);
            }
            else {
                copiedListeners = null;
            }
        }
        if (copiedListeners != null) {
            this.executor.execute(new NotifyTask(copiedListeners, data));
        }
    }
}
