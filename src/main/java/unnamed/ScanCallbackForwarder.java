/*
 * Fans each event from the single LeScanner callback out to the ScanManager's listener set,
 * iterating under the set's own monitor, which is the same lock addListener and removeListener
 * take.
 */
package unnamed;

import java.util.UUID;

/**
 * Forwards scan events to every listener registered in {@link ScanManager}.
 */
final class ScanCallbackForwarder implements ScanListener {

    final ScanManager manager;

    ScanCallbackForwarder(ScanManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onScanResult(ScanResult result) {
        // Listeners run while that lock is held, so another thread adding or removing a listener
        // waits until the loop ends; an empty set drops the event.
        synchronized (this.manager.listeners) {
            for (ScanListener l : this.manager.listeners) {
                l.onScanResult(result);
            }
        }
    }

    @Override
    public final void onUuidScanResult(UUID scanUuid, ScanResult result) {
        synchronized (this.manager.listeners) {
            for (ScanListener l : this.manager.listeners) {
                l.onUuidScanResult(scanUuid, result);
            }
        }
    }

    @Override
    public final void onScanFailed(int errorCode) {
        synchronized (this.manager.listeners) {
            for (ScanListener l : this.manager.listeners) {
                l.onScanFailed(errorCode);
            }
        }
    }

}
