package unnamed;

/**
 * Carries a callback together with either a result or an error to the handler's thread.
 */
final class CallbackMessage2
{
    final ResultCallback2 callback;
    final Object result;
    final Throwable error;
    
    public CallbackMessage2(final ResultCallback2 callback, final Object result, final Throwable error) {
        this.callback = callback;
        this.result = result;
        this.error = error;
    }
}
