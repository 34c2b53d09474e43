package jp.quatenex.myhome.android.activity.postend;

import unnamed.ApiException;
import unnamed.BaseApiErrorListener;
import unnamed.ErrorDialogCallback;
import unnamed.ErrorHandler;
import unnamed.ForcedUpdateException;
import unnamed.ToastHelper;

/**
 * Post end errors: a toast for general errors, a dialog for the rest.
 */
final class ErrorDialogListener extends BaseApiErrorListener {
    ErrorDialogListener(PostEndActivity activity, boolean sending, ErrorDialogCallback callback) {
        super(activity, new ToastHelper(), callback);
    }

    ErrorDialogListener(PostEndActivity activity, boolean sending, boolean finish, boolean reload, int messageId, ErrorDialogCallback callback) {
        this(activity, sending, callback);
    }

    @Override
    public final void onForceUpdate(ForcedUpdateException exception) {
        ErrorHandler.createErrorDialog(activity, exception, errorCallback);
    }

    @Override
    public final void onVersionNotSupported(ApiException exception) {
        ErrorHandler.createErrorDialog(activity, exception, errorCallback);
    }
}
