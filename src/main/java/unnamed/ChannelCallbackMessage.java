/*
 * Immutable carrier of a callback plus either its result or its error, travelling as Message.obj
 * from ChannelCallbackHandler's post methods to handleMessage.
 */
package unnamed;

final class ChannelCallbackMessage
{
    final ChannelResultCallback callback;
    final Object result;
    final Throwable error;
    
    public ChannelCallbackMessage(final ChannelResultCallback callback, final Object result, final Throwable error) {
        this.callback = callback;
        this.result = result;
        this.error = error;
    }
}
