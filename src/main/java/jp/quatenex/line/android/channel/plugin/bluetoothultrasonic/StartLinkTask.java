/*
 * Starts one link type on a pool thread after a series of checks: Bluetooth power for BLE, then
 * whether the shared controller supports the type, creating that controller on first use. It then
 * applies the timeout and data, clears the stopping flag of the type and, unless the link is
 * already active, starts it with a new LinkStatusListener. Each failed check sends FAIL through
 * the manager; a successful start is reported later by the listener's START event.
 */
package jp.quatenex.line.android.channel.plugin.bluetoothultrasonic;

import android.content.Context;

import java.util.EnumSet;

import com.linecorp.android.offlinelink.ble.util.BluetoothAdapterUtils;

import unnamed.LinkType;
import unnamed.NearbyLinkController;

final class StartLinkTask implements Runnable {
    final String data;
    final Context context;
    final LinkType type;
    final BluetoothUltrasonicManager manager;
    final int timeoutMs;
    
    StartLinkTask(BluetoothUltrasonicManager manager, LinkType type, Context context, int timeoutMs, String data) {
        super();
        this.manager = manager;
        this.type = type;
        this.context = context;
        this.timeoutMs = timeoutMs;
        this.data = data;
    }
    
    @Override
    public final void run() {
        // Power is checked before the controller exists, so a BLE start with Bluetooth off never
        // creates it.
        if((this.type == LinkType.BLE) && (!BluetoothAdapterUtils.isBluetoothEnabled())) {
            this.manager.sendStatus(this.type, LinkStatus.FAIL, FailureReason.POWERED_OFF);
        }
        else {
            if(this.manager.ultrasonicManager == null) {
                // The controller is shared by both link types and kept on the manager, so an audio
                // start after a BLE start reuses it.
                this.manager.ultrasonicManager = new NearbyLinkController(this.context);
            }

            if((this.type == LinkType.BLE) && (!this.manager.ultrasonicManager.isBleAvailable())) {
                this.manager.sendStatus(this.type, LinkStatus.FAIL, FailureReason.UNSUPPORTED);
            }
            else if((this.type == LinkType.AUDIO) && (!this.manager.ultrasonicManager.isAudioAvailable())) {
                this.manager.sendStatus(this.type, LinkStatus.FAIL, FailureReason.UNSUPPORTED);
            }
            else {
                // The timeout is set per type; 0 is passed on as is when none was given.
                this.manager.ultrasonicManager.setTimeout(this.type, this.timeoutMs);
                // The stopping flag of this type is cleared before starting, so an old stop request
                // cannot mark the next STOPPED event as user-requested.
                if(this.type == LinkType.BLE) {
                    this.manager.bleStopping.set(false);
                }
                else if(this.type == LinkType.AUDIO) {
                    this.manager.audioStopping.set(false);
                }
                LinkStatusListener listener = new LinkStatusListener(this);
                // Data and timeout are set before the active check, so a second start on an active
                // link updates them without another start call.
                this.manager.ultrasonicManager.setData(this.data, this.type);
                switch(this.type) {
                    case BLE: {
                        // When the link is already active, start is skipped and the new listener
                        // is never attached.
                        if(!this.manager.ultrasonicManager.isBleActive()) {
                            try {
                                // An IllegalStateException from start() is reported as a FAIL
                                // status.
                                this.manager.ultrasonicManager.start(EnumSet.of(this.type), listener);
                            }
                            catch(IllegalStateException e) {
                                this.manager.sendStatus(this.type, LinkStatus.FAIL, FailureReason.OTHER);
                            }
                        }

                        return;
                    }
                    case AUDIO: {
                        if(!this.manager.ultrasonicManager.isAudioActive()) {
                            try {
                                this.manager.ultrasonicManager.start(EnumSet.of(this.type), listener);
                            }
                            catch(IllegalStateException e) {
                                this.manager.sendStatus(this.type, LinkStatus.FAIL, FailureReason.OTHER);
                            }
                        }

                        return;
                    }
                    // LinkType values other than BLE and AUDIO are not started.
                    default:
                        break;
                }
            }
        }
    }
}
