/*
 * Adapts the two-way result callback to a single Boolean handler, where any error is reported as
 * false rather than as an exception.
 */
package unnamed;

public abstract class BooleanCallback implements ChannelResultCallback
{
    public abstract void onResult(final Boolean p0);
    
    @Override
    public final void onSuccess(final Object o) {
        this.onResult((Boolean)o);
    }
    
    @Override
    public final void onError(final Throwable t) {
        this.onResult(false);
    }
}
