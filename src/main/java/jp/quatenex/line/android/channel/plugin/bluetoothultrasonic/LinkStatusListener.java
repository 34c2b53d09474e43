/*
 * Turns controller events for one StartLinkTask into status and reason pairs sent to the manager's
 * callback for that task's link type. BLE and audio events of the same kind map the same way, and
 * each one is reported under startTask.type.
 */
package jp.quatenex.line.android.channel.plugin.bluetoothultrasonic;

import unnamed.ControllerListener;
import unnamed.LinkEvent;

final class LinkStatusListener implements ControllerListener {
    final StartLinkTask startTask;
    
    LinkStatusListener(StartLinkTask startTask) {
        super();
        this.startTask = startTask;
    }
    
    @Override
    public final void onEvent(LinkEvent event) {
        switch(event) {
            case BLE_ADVERTISE_FAILED: 
            case AUDIO_LINK_START_FAILED: {
                this.startTask.manager.sendStatus(this.startTask.type, LinkStatus.FAIL, FailureReason.OTHER);
                break;
            }
            case BLE_ADVERTISE_STOPPED_BY_TIMEOUT: 
            case AUDIO_LINK_STOPPED_BY_TIMEOUT: {
                this.startTask.manager.sendStatus(this.startTask.type, LinkStatus.STOP, FailureReason.TIMEOUT);
                break;
            }
            case BLE_ADVERTISE_STARTED: 
            case AUDIO_LINK_STARTED: {
                // A reason field is always sent, so START is paired with USER_REQUESTED, code 0.
                this.startTask.manager.sendStatus(this.startTask.type, LinkStatus.START, FailureReason.USER_REQUESTED);
                break;
            }
            case BLE_ADVERTISE_STOPPED: {
                // compareAndSet reads and clears the flag together, so only the first STOPPED
                // event after stopLink counts as requested: stopLink(BLE) followed by STOPPED
                // gives STOP with USER_REQUESTED, and a later STOPPED with no new stop gives STOP
                // with DISMISSED.
                if(this.startTask.manager.bleStopping.compareAndSet(true, false)) {
                    this.startTask.manager.sendStatus(this.startTask.type, LinkStatus.STOP, FailureReason.USER_REQUESTED);
                }
                else {
                    this.startTask.manager.sendStatus(this.startTask.type, LinkStatus.STOP, FailureReason.DISMISSED);
                }

                break;
            }
            case AUDIO_LINK_STOPPED: {
                if(this.startTask.manager.audioStopping.compareAndSet(true, false)) {
                    this.startTask.manager.sendStatus(this.startTask.type, LinkStatus.STOP, FailureReason.USER_REQUESTED);
                }
                else {
                    this.startTask.manager.sendStatus(this.startTask.type, LinkStatus.STOP, FailureReason.DISMISSED);
                }

                break;
            }
            case BLE_ADVERTISE_DATA_CHANGED: {
                // A data change is sent as another START, told apart from a real start only by the
                // reason OTHER, code 100.
                this.startTask.manager.sendStatus(this.startTask.type, LinkStatus.START, FailureReason.OTHER);
                break;
            }
            // Any other event is not reported.
            default:
                break;
        }
    }
}
