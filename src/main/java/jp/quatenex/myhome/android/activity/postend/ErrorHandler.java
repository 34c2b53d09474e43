package jp.quatenex.myhome.android.activity.postend;

import android.content.DialogInterface;

import unnamed.ApiErrorCode;
import unnamed.ApiException;
import unnamed.ErrorDialogCallback;

/**
 * After a comment load or send fails: a post that is gone or closed to the viewer ends the screen.
 */
final class ErrorHandler implements ErrorDialogCallback {
    final PostEndActivity activity;

    ErrorHandler(PostEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(DialogInterface dialog, Exception exception) {
        if (exception instanceof ApiException) {
            ApiErrorCode code = ApiErrorCode.fromCode(((ApiException) exception).code);
            if (code == ApiErrorCode.DELETED_POST || code == ApiErrorCode.BLINDED_POST || code == ApiErrorCode.ACCESS_DENIED_EXCEPTION) {
                activity.finish();
            }
        }
    }
}
