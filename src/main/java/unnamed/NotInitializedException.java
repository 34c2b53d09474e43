/*
 * Thrown by Tracker when a method runs before init has set up the identity.
 */
package unnamed;

public final class NotInitializedException extends RuntimeException
{
    @Override
    public final String getMessage() {
        return "TrackingService.init() must be called.";
    }
}
