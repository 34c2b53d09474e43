/*
 * Calls resumeTracking on its own connection; ServiceControlImpl.resume queues it, and ServiceTask
 * handles connecting, error wrapping and unbinding.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineat.android.service.LineAtServiceConnection;

final class ServiceSyncTask extends ServiceTask {
    final ServiceControlImpl owner;

    ServiceSyncTask( ServiceControlImpl owner ) {
        this.owner = owner;
    }

    @Override
    protected final void invoke( LineAtServiceConnection service ) throws RemoteException, InterruptedException {
        service.resumeTracking();
    }
}
