/*
 * Calls startSession on its own connection; ServiceControlImpl.refresh queues it, and ServiceTask
 * handles connecting, error wrapping and unbinding.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineat.android.service.LineAtServiceConnection;

final class ServiceRefreshTask extends ServiceTask {
    final ServiceControlImpl owner;

    ServiceRefreshTask( ServiceControlImpl owner ) {
        this.owner = owner;
    }

    @Override
    protected final void invoke( LineAtServiceConnection service ) throws RemoteException, InterruptedException {
        service.startSession();
    }
}
