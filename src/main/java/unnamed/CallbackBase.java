/*
 * Default ApiCallback in which success, cancel and error all end in onComplete, which subclasses
 * override. Errors first go to the exception handler, which by default is a
 * LoggingExceptionHandler.
 */
package unnamed;

public class CallbackBase implements ApiCallback
{
    private static final ExceptionHandler defaultHandler;
    private ExceptionHandler handler;
    
    static {
        defaultHandler = new LoggingExceptionHandler();
    }
    
    public CallbackBase() {
        this(CallbackBase.defaultHandler);
    }
    
    private CallbackBase(final ExceptionHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public boolean isRetryable() {
        // Reports every call as retryable unless a subclass overrides this.
        return true;
    }
    
    @Override
    public void onSuccess() {
        this.onComplete();
    }
    
    @Override
    public void onCancel() {
        this.onComplete();
    }
    
    @Override
    public void onError(final Exception ex, final String s) {
        new StringBuilder().append(ex.toString()).append(", errorMessage: ").append(s);
        // The handler is set by the constructors only, so this is the default handler unless it
        // was built with a null one.
        if (this.handler != null) {
            this.handler.handleException(ex);
        }
        this.onComplete();
    }
    
    public void onComplete() {
    }
}
