/*
 * Queues work on the tracking service and returns the task as a handle. trackAction and track are
 * aliases that both delegate to sendAction.
 */
package unnamed;

public interface ServiceControl {

    public abstract AccountSession refresh();

    public abstract AccountSession sendAction( TrackingAction action );

    public abstract AccountSession start();

    public abstract AccountSession stop();

    public abstract AccountSession pause();

    public abstract AccountSession resume();

    public abstract AccountSession reset();

    default AccountSession trackAction( TrackingAction action ) {
        return sendAction( action );
    }

    default AccountSession track( TrackingAction action ) {
        return sendAction( action );
    }

}
