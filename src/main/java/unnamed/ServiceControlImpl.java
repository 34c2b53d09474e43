/*
 * Implements ServiceControl with a single-thread executor, so queued service calls run one at a
 * time in submission order. Each method creates one ServiceTask subclass, which opens its own
 * connection when constructed, and submits it. All methods except stop return that task as the
 * caller's handle. The mapping goes by code, not names: start queues ServicePauseTask, pause
 * queues ServiceResumeTask and resume queues ServiceSyncTask.
 */
package unnamed;

import jp.quatenex.line.android.util.ExecutorFactory;

public final class ServiceControlImpl extends BaseSettings implements ServiceControl {
    public ServiceControlImpl() {
        super( ExecutorFactory.createSingleThreadExecutor() );
    }

    @Override
    public final AccountSession refresh() {
        ServiceRefreshTask task = new ServiceRefreshTask( this );
        submit( task );
        return task;
    }

    @Override
    public final AccountSession start() {
        ServicePauseTask task = new ServicePauseTask( this );
        submit( task );
        return task;
    }

    @Override
    public final AccountSession stop() {
        // The ServiceStopTask still runs, but the caller gets null and so can't observe its
        // completion or error.
        submit( new ServiceStopTask( this ) );
        return null;
    }

    @Override
    public final AccountSession pause() {
        ServiceResumeTask task = new ServiceResumeTask( this );
        submit( task );
        return task;
    }

    @Override
    public final AccountSession resume() {
        ServiceSyncTask task = new ServiceSyncTask( this );
        submit( task );
        return task;
    }

    @Override
    public final AccountSession reset() {
        ServiceResetTask task = new ServiceResetTask( this );
        submit( task );
        return task;
    }

    @Override
    public final AccountSession sendAction( TrackingAction action ) {
        ServiceActionTask task = new ServiceActionTask( this, action );
        submit( task );
        return task;
    }
}
