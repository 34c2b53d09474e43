package unnamed;

import android.content.Context;
import android.os.Handler;

import com.linecorp.android.offlinelink.ble.util.AlarmScheduler;
import com.linecorp.android.offlinelink.ble.util.AlarmType;
import com.linecorp.android.offlinelink.ble.util.BluetoothAdapterUtils;
import com.linecorp.android.offlinelink.ble.util.HandlerFactory;

/**
 * {@link ScanController} schedules and runs BLE scans.
 *
 */
public class ScanController {

    static final String logTag = ScanController.class.getSimpleName();

    /** an instance of this class obtained from getInstance method */
    private static volatile ScanController instance = null;

    // ----- members for states
    volatile ScanMode scanMode = ScanMode.Middle;

    /** Number of active scan holds */
    /*package*/ volatile int holdCount = 0;
    /*package*/ volatile int recoveryHoldCount = 0;

    /** Whether this controller is enabled */
    private volatile boolean enabled = false;

    /** Handler to process scan start/refresh/stop requests sequentially */
    final Handler handler;

    /** Schedules next scan start. */
    private final AlarmScheduler alarmScheduler;

    /** Manage status and request to start/stop scan from it. */
    private final ScanManager scanManager;

    /** Holds WakeLock while scan is in progress. */
    private final WakeLockHolder wakeLock;

    /*package*/ final ScanControllerUpdateTask refreshRunnable = new ScanControllerUpdateTask(this);

    private final StopCheckTask stopCheckRunnable = new StopCheckTask(this);

    // ----- static
    /**
     * Obtains the sole instance of this class via {@link Context}
     *
     * @param context   A Context instance used to create the instance
     */
    public static ScanController getInstance(Context context) {
        // Only the first Context passed here is used; later ones are ignored.
        if (instance == null) {
            // Allocate class data instance only once.
            synchronized (ScanController.class) {
                if (instance == null) {
                    instance = new ScanController(context);
                }
            }
        }

        return instance;
    }

    // ----- constructor and initializer ----
    private ScanController(Context context) {
        // A null Context throws here, and the instance stays unset.
        if (context == null) {
            throw new IllegalArgumentException("context must be set.");
        }

        // Obtains a Handler named after this class, used to serialize scan status changes.
        this.handler = HandlerFactory.createHandler(ScanController.class.getName());

        this.alarmScheduler = AlarmScheduler.getInstance(context);

        this.scanManager = ScanManager.getInstance(context);

        this.wakeLock = new WakeLockHolder(context);
    }

    // ----- static accessors
    /**
     * Re-evaluate scan status and restart scan if needed.
     *
     * @param context   A {@link Context} instance to obtain the singleton instance of {@link ScanController}.
     */
    public static void refresh(Context context) {
        ScanController controller = ScanController.getInstance(context);
        controller.update();
    }

    /**
     * Re-evaluates scan status when enabled is true, otherwise stops the scan.
     *
     * @param context   A {@link Context} instance to obtain the singleton instance of {@link ScanController}.
     * @param enabled   whether to re-evaluate ({@code true}) or stop ({@code false}) the scan
     */
    public static void applyScanState(Context context, boolean enabled) {
        // Passing false only stops scanning when no holds keep it running; see stopScan().
        if (enabled) {
            ScanController controller = ScanController.getInstance(context);
            controller.update();
        } else {
            ScanController controller = ScanController.getInstance(context);
            controller.stopScan();
        }
    }

    // ----- public methods
    /**
     * Returns {@code true} if this controller is enabled
     *
     * @return  {@code boolean} {@code true} if scan is enabled.
     */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Enable the scan. The controller starts actual scan process unless a recovery hold is active.
     */
    public final void enable() {
        // No scan starts while Bluetooth is off or a recovery hold is active, because update()
        // returns early.
        this.enabled = true;
        this.update();
    }

    /**
     * Disable the scan. The controller stops current scan process unless other holds keep it running.
     */
    public final void disable() {
        this.enabled = false;
        // Cancels the pending start alarm so a disabled controller is not restarted by a scheduled
        // alarm.
        this.alarmScheduler.cancel2(AlarmType.StartScan);
        this.stopScan();
    }

    // ----- package methods
    /*package*/ final void update() {
        // With Bluetooth off, nothing is changed, and any scheduled alarm or stop check stays in
        // place.
        if (!BluetoothAdapterUtils.isBluetoothEnabled()) {
            return;
        }

        int holds;
        int recovery;
        ScanMode mode;

        // take copies of the volatile state here.
        holds = this.holdCount;
        recovery = this.recoveryHoldCount;
        mode = this.scanMode;

        // Scanning needs either enabled or at least one hold, and no active recovery hold.
        if ((!this.enabled && holds == 0) || recovery > 0) {
            return;
        }

        // there are other holders, then force Always scan regardless
        // the current scan mode
        if (holds > 0) {
            // While any hold exists, scanning is continuous and no interval alarm is scheduled.
            mode = ScanMode.Always;
        }

        synchronized (this) {
            this.alarmScheduler.cancel2(AlarmType.StartScan);
            // Removing the old stop check first leaves only one pending at a time.
            this.handler.removeCallbacks(this.stopCheckRunnable);

            // Stopping before starting clears the scanner's scanning flag; otherwise start() would
            // see a running scan and do nothing.
            this.scanManager.stop();
            // The wake lock is taken before the scan starts and released only in stopScan().
            this.wakeLock.acquire();

            this.scanManager.start();
            // The scan is checked for stopping after the current mode's scan duration.
            this.handler.postDelayed(stopCheckRunnable, mode.scanDurationMs);

            // set next alarm for proceeding to the next state.
            // use this.scanMode here.
            if (mode != ScanMode.Always && this.enabled) {
                // For example, a scan interval of 60000 ms schedules the next start alarm 60 s
                // after this call.
                long triggerTime = this.scanMode.scanIntervalMs + System.currentTimeMillis();
                this.alarmScheduler.schedule(triggerTime, AlarmType.StartScan);
            }
        }
    }

    /*package*/ final void stopScan() {
        int holds;
        int recovery;

        // take copies of the volatile state here.
        holds = this.holdCount;
        recovery = this.recoveryHoldCount;

        // keep scanning while Bluetooth is on, no recovery hold is active and other holders exist.
        if (BluetoothAdapterUtils.isBluetoothEnabled() && recovery == 0 && holds > 0) {
            return;
        }

        synchronized (this) {
            this.handler.removeCallbacks(stopCheckRunnable);
            // Also removes the 1 s restart posted by StopCheckTask, so an explicit stop is not
            // undone.
            this.handler.removeCallbacks(refreshRunnable);

            this.scanManager.stop();
            this.wakeLock.release();
        }
    }

}
