/*
 * Entry points for reporting failures. createErrorDialog shows a confirm dialog with the
 * exception's message and hands the button click to a callback. showError shows the same message
 * through a toast helper. dispatchError classifies an exception and calls one ApiErrorListener
 * method. Both the messages and the categories come from ErrorUtils.
 */
package unnamed;

import android.app.Activity;

public final class ErrorHandler
{

    public static CommonDialog createErrorDialog(Activity activity, Exception e, ErrorDialogCallback errorcallback)
    {
        // The listener captures both the callback and the exception, so the callback later
        // receives the same exception that produced the dialog text.
        return CommonDialogs.showConfirmMessageDialog(activity, ErrorUtils.getErrorMessage(e), new ErrorDialogClickListener(errorcallback, e));
    }

    public static void showError(ToastHelper toastpresenter, Exception e, boolean flag)
    {
        toastpresenter.showMessage(ErrorUtils.getErrorMessage(e), flag);
    }

    public static void dispatchError(Exception e, ApiErrorListener apierrorlistener)
    {
        // Network failures and every other non-API exception go straight to onGeneralError.
        switch (ErrorUtils.getErrorType(e))
        {
        default:
            apierrorlistener.onGeneralError(e);
            return;

        case ERROR_CODE:
            // The cast holds because getErrorType reports ERROR_CODE only for an ApiException.
            int i = ((ApiException)e).code;
            ApiErrorCode apierrorcode = ApiErrorCode.fromCode(i);
            // The forced test runs on the raw code before any enum comparison, so it takes
            // priority over every other category. The cast requires that any exception with such a
            // code is a ForcedUpdateException.
            if (ForcedUpdateException.isForced(i))
            {
                apierrorlistener.onForceUpdate((ForcedUpdateException)e);
                return;
            }
            if (apierrorcode == ApiErrorCode.VERSION_NOT_SUPPORTED)
            {
                apierrorlistener.onVersionNotSupported((ApiException)e);
                return;
            }
            if (apierrorcode == ApiErrorCode.DELETED_POST || apierrorcode == ApiErrorCode.BLINDED_POST)
            {
                apierrorlistener.onPostUnavailable((ApiException)e);
                return;
            }
            if (apierrorcode == ApiErrorCode.ACCESS_DENIED_EXCEPTION || apierrorcode == ApiErrorCode.BLOCKED_USER)
            {
                apierrorlistener.onAccessDenied((ApiException)e);
                return;
            }
            if (apierrorcode == ApiErrorCode.NOTFOUND_LINE_USER)
            {
                apierrorlistener.onLineUserNotFound((ApiException)e);
                return;
            }
            if (apierrorcode == ApiErrorCode.NOT_AVAILABLE_COMMENT_LIKE || apierrorcode == ApiErrorCode.NOT_AVAILABLE_COMMENT || apierrorcode == ApiErrorCode.NOT_AVAILABLE_LIKE)
            {
                apierrorlistener.onItemNotAvailable((ApiException)e);
                return;
            }
            if (apierrorcode == ApiErrorCode.HOME_INACTIVE)
            {
                apierrorlistener.onHomeInactive((ApiException)e);
                return;
            }
            if (apierrorcode == ApiErrorCode.PRIVACYGROUP_NOT_FOUND)
            {
                apierrorlistener.onPrivacyGroupNotFound((ApiException)e);
                return;
            }
            // Codes that match no category break out to the general callback below, so each path
            // through this method calls exactly one listener method.
            break;
        }
        apierrorlistener.onGeneralError(e);
    }
}
