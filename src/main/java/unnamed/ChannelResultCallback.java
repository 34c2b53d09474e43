/*
 * Receives one outcome of a channel operation: a result or an error.
 */
package unnamed;

public abstract interface ChannelResultCallback
{
    public abstract void onSuccess(Object result);

    public abstract void onError(Throwable error);
}
