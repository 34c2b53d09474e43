/*
 * Closes the chat selector when the user dismisses an error dialog for an API error whose code is
 * NOTFOUND_LINE_USER or DELETED_POST; any other error leaves the activity open.
 */
package jp.quatenex.line.android.activity.selectchat;

import android.content.DialogInterface;

import unnamed.ApiErrorCode;
import unnamed.ApiException;
import unnamed.ErrorUtils;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener {

    final SelectChatInnerActivity activity;

    final Exception error;

    ErrorDialogClickListener(final SelectChatInnerActivity activity, final Exception error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (ErrorUtils.getErrorType(this.error)) {
        case ERROR_CODE:
            // The cast relies on every ERROR_CODE error being an ApiException; any other exception
            // type reaching this branch would throw ClassCastException.
            final ApiErrorCode errorCode = ApiErrorCode.fromCode(((ApiException) this.error).code);
            switch (errorCode) {
            // 投稿が存在しない場合はAlert選択でこのActivityを終了する
            case NOTFOUND_LINE_USER:
            case DELETED_POST:
                this.activity.finish();
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }
    }
}
