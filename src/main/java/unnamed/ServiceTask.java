/*
 * Gives each task its own service connection, which connects in the constructor, on the creating
 * thread, before the executor runs the task. Execution calls the subclass's invoke once and turns
 * any Throwable into an INTERNAL LineAtException. It then always unbinds and drops the connection,
 * so a task instance is meant to run only once.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineat.android.service.LineAtServiceConnection;

abstract class ServiceTask extends AbstractLineAtTask {

    private LineAtServiceConnection service = new LineAtServiceConnection();

    protected ServiceTask() {
        this.service.connect();
    }

    @Override
    protected final Object execute2() throws LineAtException {
        return this.executeInternal();
    }

    private Void executeInternal() throws LineAtException {
        try {
            this.invoke( this.service );
        } catch ( Throwable e ) {
            throw new LineAtException( CmsErrorType.INTERNAL, e );
        } finally {
            this.service.unbind();
            this.service = null;
        }
        return null;
    }

    protected abstract void invoke( LineAtServiceConnection service ) throws RemoteException, InterruptedException;
}
