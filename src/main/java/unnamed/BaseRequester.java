/*
 * This is the common base of the requesters. It hands out pooled clients and reacts to server
 * errors. invoke refuses new requests while AuthState reports a block, unless config bypasses it.
 * handleServerError clears the token and closes connections on authentication errors. It then
 * either starts one auth check per minute through ErrorRecoveryCallback or shows an error screen.
 * dispatchError applies the same handling for callback-style requests, notifies the callback and
 * releases the request id. The static lastAuthErrorTime and paused fields are shared with
 * ErrorRecoveryCallback and with the pause and resume calls.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.linecorp.lineat.android.ProcessUtils;
import jp.quatenex.line.android.activity.exception.AuthenticationFailedActivity;
import jp.quatenex.line.android.activity.exception.NotAuthorizedDeviceActivity;
import jp.quatenex.line.android.activity.exception.NotAvailableUserActivity;
import jp.quatenex.line.android.activity.exception.VersionUpNoticeActivity;
import jp.quatenex.line.android.common.ApplicationHolder;

public abstract class BaseRequester
{
    /**
     * config may be null. When it is null or registrationOnly is set, invoke creates clients even
     * while AuthState is blocked.
     */
    protected final TalkRequestType config;
    /**
     * This holds the time when handleServerError last started an auth check. ErrorRecoveryCallback
     * resets it to 0, so the next auth error starts a new check at once, because 0 + 60000 is
     * below the current time.
     */
    static long lastAuthErrorTime;
    /**
     * pause sets this and resume clears it. While it is true, showErrorActivity starts nothing.
     */
    private static boolean paused = false;

    protected BaseRequester(TalkRequestType config)
    {
        this.config = config;
    }

    /**
     * Returns the subclass's client for the id, or throws DuplicateAuthException when blocked. Any
     * throwable from createTask is rethrown undeclared through sneakyThrow.
     */
    protected final ThriftClientBase invoke(int id)
    {
        try {
            if ((config == null || config.registrationOnly) || !AuthState.getInstance().isBlocked()) {
                return createTask(id);
            }
            // handleServerError has a separate branch for this exception, which shows the stored
            // blocked code instead of a code from the server.
            throw new DuplicateAuthException();
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    protected abstract void release(int requestId);

    protected abstract ThriftClientBase createTask(int requestId);

    /**
     * Sends the error through the matching handler, passes it to the callback and releases
     * requestId. release runs exactly once on every path, including when the handler or the
     * callback throws an Error. Exceptions thrown by the callback are swallowed. A
     * ProtocolException skips onStreamError even when it is a ClientException.
     */
    protected final void dispatchError(int requestId, TalkServiceCallback callback, Throwable e)
    {
        Exception ex = null;
        try {
            if(e instanceof ServiceException) {
                handleServerError((ServiceException)e);
            } else if(!(e instanceof ProtocolException) && e instanceof ClientException) {
                onStreamError((ClientException)e);
            }
        } catch(Exception ex1) {
            // An Exception raised while handling replaces the original error that is passed to the
            // callback.
            ex = ex1;
        } catch(Throwable t) {
            // on an error the callback gets no cause before the error propagates
            if(callback != null) {
                try {
                    callback.onFailure(null);
                } catch(Exception ex3) {
                } catch(Throwable t2) {
                    release(requestId);
                    throw t2;
                }
            }
            release(requestId);
            throw t;
        }

        if(ex != null) {
            e = ex;
        }

        if(callback != null) {
            try {
                callback.onFailure(e);
            } catch(Exception ex3) {
            } catch(Throwable t) {
                release(requestId);
                throw t;
            }
        }
        release(requestId);
    }

    /**
     * Picks an error code and decides whether to show its error screen, which happens only when
     * flg ends true.
     */
    protected static void handleServerError(ServiceException e)
    {
        ServiceErrorCode errorcode;
        boolean flg = false;
        AppStatus s = AppContext.getInstance().getStatus();

        // The blocked code stored in AuthState takes priority over NOT_AVAILABLE_USER, and the
        // screen appears only if the app status is active.
        if(e instanceof DuplicateAuthException) {
            AuthState state = AuthState.getInstance();
            errorcode = ServiceErrorCode.NOT_AVAILABLE_USER;
            if(state.blockedCode != null) {
                errorcode = state.blockedCode;
            }
            flg = s.isActive();
        } else {
            // A null code leaves flg false, so nothing is shown.
            errorcode = e.code;
            if(errorcode != null) {
                boolean authError;
                switch(errorcode) {
                case NOT_AUTHORIZED_DEVICE:
                case NOT_AVAILABLE_USER:
                case AUTHENTICATION_FAILED:
                    authError = true;
                    break;
                default:
                    authError = false;
                    break;
                }
                // For example, a second AUTHENTICATION_FAILED error 30 seconds after a check
                // started skips a new check and shows the screen right away if the app is active.
                if(authError) {
                    AccessTokenManager.clearToken();
                    ConnectionCache.getInstance().closeAllConnections();
                    // re-check at most once a minute; the callback decides whether to show the error
                    if(lastAuthErrorTime + 60000L < System.currentTimeMillis()) {
                        lastAuthErrorTime = System.currentTimeMillis();
                        ChatRecordRepository.getInstance().requestAuthCheck(new ErrorRecoveryCallback(errorcode));
                    } else {
                        flg = s.isActive();
                    }
                } else {
                    // Any other code shows a screen only if showErrorActivity maps it to an
                    // activity, for example INCOMPATIBLE_APP_VERSION.
                    flg = s.isActive();
                }
            }
        }
        
        if(flg) {

            showErrorActivity(errorcode);
        }
    }

    /**
     * This is an empty hook. The requesters and dispatchError call it for client errors, and a
     * subclass may override it.
     */
    protected void onStreamError(ClientException e)
    {
    }

    public static final void pause()
    {
        paused = true;
    }

    public static final void resume()
    {
        paused = false;
    }

    /**
     * Starts nothing when paused is set or when ProcessUtils reports that the account process is
     * not in the foreground. Codes without a mapped activity are ignored.
     */
    static final void showErrorActivity(ServiceErrorCode errorcode)
    {
        if (!paused && ProcessUtils.isAccountProcessForeground()) {
            Class cls = null;
            if (errorcode != null) {
                switch(errorcode) {
                case NOT_AUTHORIZED_DEVICE: 
                    // Each activity is skipped when its static flag is true, which is e for most
                    // of them and l for NotAvailableUserActivity.
                    if(!NotAuthorizedDeviceActivity.e) {
                        cls = NotAuthorizedDeviceActivity.class;
                    }
                    break;
                case NOT_AVAILABLE_USER: 
                    if(!NotAvailableUserActivity.l) {
                        cls = NotAvailableUserActivity.class;
                    }
                    break;
                case AUTHENTICATION_FAILED: 
                    if(!AuthenticationFailedActivity.e) {
                        cls = AuthenticationFailedActivity.class;
                    }
                    break;
                case INCOMPATIBLE_APP_VERSION: 
                    if(!VersionUpNoticeActivity.e) {
                        cls = VersionUpNoticeActivity.class;
                    }
                    break;
                default:
                    break;
                }
            }

            if(cls != null) {
                Context ctx = ApplicationHolder.getApplication();
                Intent intent = new Intent(ctx, cls);
                intent.setFlags(0x10000000);
                // On the main thread the activity starts directly. From any other thread the start
                // is posted to the main looper through ActivityStarter.
                if(Looper.getMainLooper() == Looper.myLooper()) {
                    ctx.startActivity(intent);
                } else {
                    (new Handler(Looper.getMainLooper())).post(new ActivityStarter(ctx, intent));
                }
            }
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
