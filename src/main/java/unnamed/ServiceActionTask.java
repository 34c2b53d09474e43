/*
 * Sends the action's dotted name, such as "Lineat.Message.Send", through trackMid;
 * ServiceControlImpl.sendAction queues it, and ServiceTask handles the connection.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineat.android.service.LineAtServiceConnection;

final class ServiceActionTask extends ServiceTask {

    final ServiceControlImpl owner;
    final TrackingAction action;

    ServiceActionTask( ServiceControlImpl owner, TrackingAction action ) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    protected final void invoke( LineAtServiceConnection service ) throws RemoteException, InterruptedException {
        service.trackMid( this.action.toString() );
    }

}
