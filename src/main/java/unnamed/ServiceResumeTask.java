/*
 * Calls pauseTracking on its own connection; ServiceControlImpl.pause queues it, and ServiceTask
 * handles connecting, error wrapping and unbinding.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineat.android.service.LineAtServiceConnection;

final class ServiceResumeTask extends ServiceTask {
    final ServiceControlImpl owner;

    ServiceResumeTask( ServiceControlImpl owner ) {
        this.owner = owner;
    }

    @Override
    protected final void invoke( LineAtServiceConnection service ) throws RemoteException, InterruptedException {
        service.pauseTracking();
    }
}
