/*
 * This is the base for tasks run when a RequestManager request completes. On success it calls
 * execute and passes the result to the callback. On error it routes the exception to
 * RequestManager's handlers and then to the callback. In both cases finishRequest runs for the
 * request id, in a finally block.
 */
package unnamed;

abstract class CallTask
    implements ResponseCallback 
{

    final RequestManager manager;
    private final int requestId;
    private final TalkServiceCallback callback;

    CallTask(RequestManager requestmanager,
            int requestId, TalkServiceCallback callback)
    {
        manager = requestmanager;
        this.requestId = requestId;
        this.callback = callback;
    }

    protected abstract Object execute();

    /**
     * An exception from execute or from callback.onSuccess is handled as a failure.
     */
    @Override
    public final void onSuccess()
    {
        try {
            Object res = execute();
            if (callback != null) {
                callback.onSuccess(res);
            }
        } catch(Exception ex) {
            handleError(ex);
        } finally {
            manager.finishRequest(requestId);
        }
    }

    @Override
    public final void onError(ResponseError err)
    {
        try {
            handleError((Exception)err);
        } finally {
            manager.finishRequest(requestId);
        }
    }

    /**
     * Exceptions thrown by the handlers are swallowed, and the callback still receives the
     * original exception. A ProtocolException skips onClientError.
     */
    private final void handleError(Exception e) {
        try {
            if(e instanceof ServiceException) {
                RequestManager.handleServiceError((ServiceException)e);
            } else if(!(e instanceof ProtocolException)) {
                if(e instanceof ClientException) {
                    manager.onClientError((ClientException)e);
                }
            }
            
        } catch(Exception ex) {
        }
        
        if(callback != null) {
            callback.onFailure(e);
        }
    }
}
