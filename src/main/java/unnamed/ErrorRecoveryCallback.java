/*
 * Receives the result of the auth check started by BaseRequester.handleServerError. If the check
 * fails with the same error code, the account is marked blocked, the token is cleared and
 * connections are closed. The error screen is then shown if the app is active.
 */
package unnamed;

final class ErrorRecoveryCallback
    implements TalkServiceCallback 
{
    private final ServiceErrorCode errorType;

    @Override
    public final void onSuccess(Object obj)
    {
        // Resetting the time to 0 lets the next auth error start a new check immediately.
        BaseRequester.lastAuthErrorTime = 0L;
        
    }

    ErrorRecoveryCallback(ServiceErrorCode errorcode)
    {
        errorType = errorcode;
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        if(throwable instanceof ServiceException) {
            ServiceErrorCode errorcode = ((ServiceException)throwable).code;
            if(errorcode == errorType) {
                AuthState.getInstance().markBlocked(System.currentTimeMillis(), errorcode);
                AccessTokenManager.clearToken();
                ConnectionCache.getInstance().closeAllConnections();
                AppStatus s  = AppContext.getInstance().getStatus();
                if(s != null && s.isActive())
                    BaseRequester.showErrorActivity(errorcode);
            } else {
                // A different code or a non-service failure also resets the timer, so the next
                // auth error is checked again rather than blocking the account.
                BaseRequester.lastAuthErrorTime = 0L;
            }
        } else {
            BaseRequester.lastAuthErrorTime = 0L;
        }
        
    }
}
