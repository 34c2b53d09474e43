/*
 * Calls endSession on its own connection; ServiceControlImpl.reset queues it, and ServiceTask
 * handles connecting, error wrapping and unbinding.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineat.android.service.LineAtServiceConnection;

final class ServiceResetTask extends ServiceTask {

    final ServiceControlImpl owner;

    ServiceResetTask( ServiceControlImpl owner ) {
        this.owner = owner;
    }

    @Override
    protected final void invoke( LineAtServiceConnection service ) throws RemoteException, InterruptedException {
        service.endSession();
    }

}
