/*
 * Calls sendPendingEvents on its own connection; ServiceControlImpl.stop queues it but returns
 * null to its caller instead of this task.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineat.android.service.LineAtServiceConnection;

final class ServiceStopTask extends ServiceTask {
    final ServiceControlImpl owner;

    ServiceStopTask( ServiceControlImpl owner ) {
        this.owner = owner;
    }

    @Override
    protected final void invoke( LineAtServiceConnection service ) throws RemoteException, InterruptedException {
        service.sendPendingEvents();
    }
}
