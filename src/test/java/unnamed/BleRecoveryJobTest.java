package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/** A running LE scan recovers after Bluetooth went off and on quickly: BluetoothStateReceiver marks it, the next result stops the scan for a discovery, its end restarts the scan. */
@RunWith(RobolectricTestRunner.class)
public class BleRecoveryJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void send(String action, int... states) {
        for (int state : states) {
            Intent intent = new Intent(action);
            intent.putExtra(BluetoothAdapter.EXTRA_STATE, state);
            app.sendBroadcast(intent);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanRestartsAfterBluetoothRestart() {
        final List<ScanResult> results = new ArrayList<>();
        LeScanner scanner = new LeScanner(app, null, new ScanListener() {
            public void onScanFailed(int reason) { }
            public void onUuidScanResult(UUID serviceUuid, ScanResult result) { }
            public void onScanResult(ScanResult result) { results.add(result); }
        });
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadow = shadowOf(adapter);
        shadow.setEnabled(true);
        scanner.startScan();
        LeScanForwarder forwarder = scanner.leScanCallback;

        // OFF and TURNING_ON reach the receiver in one pass: it times the gap with the wall clock
        send(BluetoothAdapter.ACTION_STATE_CHANGED, BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_TURNING_ON);
        send(BluetoothAdapter.ACTION_STATE_CHANGED, BluetoothAdapter.STATE_ON);
        assertTrue(scanner.getRecovery().isRecovering);

        forwarder.onLeScan(adapter.getRemoteDevice("00:11:22:33:44:55"), -40, new byte[62]);
        assertEquals(1, results.size());
        assertTrue(scanner.restartPending);
        assertFalse(shadow.getLeScanCallbacks().contains(forwarder));
        assertTrue(adapter.isDiscovering());

        send(BluetoothAdapter.ACTION_DISCOVERY_FINISHED, 0);
        assertFalse(scanner.getRecovery().isRecovering);
        assertFalse(scanner.restartPending);
        assertTrue(shadow.getLeScanCallbacks().contains(forwarder));
        scanner.stopScan();
    }
}
