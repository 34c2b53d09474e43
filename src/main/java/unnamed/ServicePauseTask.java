/*
 * Calls stopSession on its own connection; ServiceControlImpl.start queues it, and ServiceTask
 * handles connecting, error wrapping and unbinding.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineat.android.service.LineAtServiceConnection;

final class ServicePauseTask extends ServiceTask {
    final ServiceControlImpl owner;

    ServicePauseTask( ServiceControlImpl owner ) {
        this.owner = owner;
    }

    @Override
    protected final void invoke( LineAtServiceConnection service ) throws RemoteException, InterruptedException {
        service.stopSession();
    }
}
