/*
 * Implements ApiErrorListener by showing a confirmation dialog on the given activity for the post,
 * access, user, item, home and privacy-group callbacks. The dialog's button click is routed to
 * errorCallback, and general errors go to the toast helper instead. onForceUpdate and
 * onVersionNotSupported are not implemented here, so each concrete subclass must supply them.
 * onPrivacyGroupNotFound is final.
 */
package unnamed;

import android.app.Activity;

public abstract class BaseApiErrorListener
    implements ApiErrorListener
{

    public Activity activity;
    public ErrorDialogCallback errorCallback;
    public ToastHelper messageHandler;

    public BaseApiErrorListener(Activity activity1, ToastHelper toastpresenter, ErrorDialogCallback errorcallback)
    {
        activity = activity1;
        errorCallback = errorcallback;
        messageHandler = toastpresenter;
    }

    @Override
    public void onPostUnavailable(ApiException apiexception)
    {
        ErrorHandler.createErrorDialog(activity, apiexception, errorCallback);
    }

    @Override
    public void onAccessDenied(ApiException apiexception)
    {
        ErrorHandler.createErrorDialog(activity, apiexception, errorCallback);
    }

    @Override
    public void onLineUserNotFound(ApiException apiexception)
    {
        ErrorHandler.createErrorDialog(activity, apiexception, errorCallback);
    }

    @Override
    public void onItemNotAvailable(ApiException apiexception)
    {
        ErrorHandler.createErrorDialog(activity, apiexception, errorCallback);
    }

    @Override
    public void onHomeInactive(ApiException apiexception)
    {
        ErrorHandler.createErrorDialog(activity, apiexception, errorCallback);
    }

    @Override
    public void onGeneralError(Exception exception)
    {
        // false is forwarded unchanged as the flag argument of ToastHelper.showMessage.
        ErrorHandler.showError(messageHandler, exception, false);
    }

    @Override
    public final void onPrivacyGroupNotFound(ApiException apiexception)
    {
        ErrorHandler.createErrorDialog(activity, apiexception, errorCallback);
    }
}
