package unnamed;

import android.content.Context;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Library user shall obtain an instance of this class and add {@link ScanListener} to receive BLE scan results.
 *
 */
public class ScanManager {

    private static volatile ScanManager instance = null;

    private final Context context;

    private LeScanner scanner;

    final Set<ScanListener> listeners = new HashSet<ScanListener>();

    private final ScanListener scanCallback = new ScanCallbackForwarder(this);

    // ----- Static Accessor
    /**
     * Obtains an instance of this class
     *
     * @param context       A Context instance passed to the scanner
     */
    public static ScanManager getInstance(Context context) {
        // Reading the volatile field once into a local saves a second read. Only the first
        // caller's Context is used; later ones are ignored.
        ScanManager i = instance;
        if (i == null) {
            synchronized (ScanManager.class) {
                i = instance;
                if (i == null) {
                    instance = i = new ScanManager(context);
                }
            }
        }
        return i;
    }

    // ----- Constructor
    private ScanManager(Context context) {
        this.context = context;
        // The constructor runs restart() once, so the scanner is never null afterwards.
        this.restart(null);
    }

    // ----- Public Methods
    /**
     * Stops the current scanner and replaces it with a new one for a list of UUIDs
     *
     * @param filters   a UUID list to scan for. May be null.
     */
    public final void restart(List<UUID> filters) {
        // The old scanner is stopped before it is replaced, so its callback does not stay
        // registered. The new scanner is not started; start() must follow.
        if (scanner != null) {
            scanner.stopScan();
        }
        scanner = new LeScanner(context, filters, scanCallback);
    }

    /**
     * Add a listener to this class to receive the scan result.
     *
     * @param listener  A ScanListener instance. If listener is already added, do nothing.
     */
    public final void addListener(ScanListener listener) {
        // Adding the same listener twice has no effect. The set is guarded by its own monitor,
        // which the forwarder also holds while iterating.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Remove a listener from this class.
     *
     * @param listener  A ScanListener to remove. If it was not added, do nothing.
     */
    public final void removeListener(ScanListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    // ----- package local methods
    final void start() {
        if (scanner != null) {
            scanner.startScan();
        }
    }

    final void stop() {
        if (scanner != null) {
            scanner.stopScan();
        }
    }
}
