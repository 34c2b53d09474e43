/*
 * Listens for Bluetooth adapter broadcasts and feeds them into the BleRecovery it was built with.
 * Adapter state changes record when the adapter went off and when it began turning on, and on
 * reaching STATE_ON the gap between those two timestamps decides whether recovery runs. Discovery
 * start and finish events are forwarded only while recovery is in progress, and device-found
 * events are only logged.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class BluetoothStateReceiver extends BroadcastReceiver {
    final BleRecovery recovery;

    BluetoothStateReceiver(BleRecovery recovery) {
        super();
        this.recovery = recovery;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i(BleRecovery.class.getSimpleName(), "onReceive() action=" + action);

        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // A missing extra yields BluetoothAdapter.ERROR, which falls to the default branch and
            // is ignored.
            int state =
                    intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (state) {
                case BluetoothAdapter.STATE_OFF: {
                    recovery.offTime = System.currentTimeMillis();
                    break;
                }

                case BluetoothAdapter.STATE_TURNING_ON: {
                    recovery.turningOnTime = System.currentTimeMillis();
                    break;
                }

                case BluetoothAdapter.STATE_ON: {
                    // Both timestamps come from System.currentTimeMillis, so the gap is in
                    // milliseconds; for example, off at 10000 and turning on at 10400 gives 400,
                    // which is under 600, so recover() runs, while a gap of 600 or more does not.
                    long checkTime = recovery.turningOnTime - recovery.offTime;
                    if (checkTime < 600) {
                        recovery.recover();
                    }
                    break;
                }

                // The following may occur but we don't care
                case BluetoothAdapter.STATE_TURNING_OFF:
                default: {
                    break;
                }
            }

        }
        else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            BleRecovery.log("onReceive", "discovery finished. isRecovering=" + recovery.isRecovering);
            if (recovery.isRecovering) {
                recovery.onDiscoveryFinished();
            }
        }
        else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
            if (recovery.isRecovering) {
                recovery.onDiscoveryStarted();
            }
            BleRecovery.log("onReceive", "discovery started. isRecovering=" + recovery.isRecovering);
        }
        else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BleRecovery.log("onReceive", "device found.");
        }
    }

}
