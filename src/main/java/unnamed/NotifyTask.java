/*
 * Calls onDataChanged on each listener of a snapshot list in order; a listener that throws is
 * skipped so the rest still run.
 */
package unnamed;

import java.util.List;

final class NotifyTask implements Runnable {

    private final int channel = 2;
    private final List listeners;
    private final Object data;

    NotifyTask(List listeners, Object data) {
        this.listeners = listeners;
        this.data = data;
    }

    @Override
    public final void run() {
        for (DataChangeListener listener : (List<DataChangeListener>) this.listeners) {
            try {
                listener.onDataChanged();
            }
            catch (Throwable e) {
            }
        }
    }
}
