/*
 * Reacts to an error dialog's button by classifying the exception again and calling an empty hook
 * for the matching API error category, so subclasses override only the hooks they need. Non-API
 * errors, forced-update codes and unsupported-version codes do nothing here, and neither do codes
 * without a hook.
 */
package unnamed;

import android.content.DialogInterface;

public class DefaultErrorCallback
    implements ErrorDialogCallback
{

    public DefaultErrorCallback()
    {
    }

    @Override
    public final void onError(DialogInterface dialoginterface, Exception exception)
    {
        switch (ErrorUtils.getErrorType(exception))
        {
        default:
            return;

        case ERROR_CODE:
            // The cast holds because getErrorType returns ERROR_CODE only for an ApiException.
            int i = ((ApiException)exception).code;
            ApiErrorCode apierrorcode = ApiErrorCode.fromCode(i);
            // These codes are ignored here, unlike in ErrorHandler.dispatchError, which has
            // dedicated callbacks for them. The forced test uses the raw int, so it applies even
            // to codes fromCode maps to no known constant.
            if (ForcedUpdateException.isForced(i) || apierrorcode == ApiErrorCode.VERSION_NOT_SUPPORTED)
            {
                return;
            }
            if (apierrorcode == ApiErrorCode.DELETED_POST || apierrorcode == ApiErrorCode.BLINDED_POST)
            {
                onPostUnavailable((ApiException)exception);
                return;
            }
            if (apierrorcode == ApiErrorCode.ACCESS_DENIED_EXCEPTION || apierrorcode == ApiErrorCode.BLOCKED_USER)
            {
                // Only the access-denied hook also receives the dialog interface.
                onAccessDenied(dialoginterface, (ApiException)exception);
                return;
            }
            if (apierrorcode == ApiErrorCode.NOTFOUND_LINE_USER)
            {
                onLineUserNotFound((ApiException)exception);
                return;
            }
            if (apierrorcode == ApiErrorCode.NOT_AVAILABLE_COMMENT_LIKE || apierrorcode == ApiErrorCode.NOT_AVAILABLE_COMMENT || apierrorcode == ApiErrorCode.NOT_AVAILABLE_LIKE)
            {
                onItemNotAvailable((ApiException)exception);
                return;
            }
            if (apierrorcode == ApiErrorCode.HOME_INACTIVE)
            {
                onHomeInactive((ApiException)exception);
                return;
            }
            ApiErrorCode privacyGroupNotFound = ApiErrorCode.PRIVACYGROUP_NOT_FOUND;
            // Privacy-group codes and any unmatched code end here without calling a hook.
            return;
        }
    }

    public void onItemNotAvailable(ApiException apiexception)
    {
    }

    public void onPostUnavailable(ApiException apiexception)
    {
    }

    public void onAccessDenied(DialogInterface dialoginterface, ApiException apiexception)
    {
    }

    public void onLineUserNotFound(ApiException apiexception)
    {
    }

    public void onHomeInactive(ApiException apiexception)
    {
    }
}
