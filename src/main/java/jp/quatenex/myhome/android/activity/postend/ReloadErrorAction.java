package jp.quatenex.myhome.android.activity.postend;

import android.content.DialogInterface;

import jp.quatenex.myhome.android.model2.PostParams;
import unnamed.ApiErrorCode;
import unnamed.ApiException;
import unnamed.ErrorDialogCallback;

/**
 * After a failed reload: a post gone or closed to the viewer ends the screen with its error as the result
 * (ConfirmResultListener), so the list it came from drops it; otherwise the screen closes only when there is
 * no post to show.
 */
final class ReloadErrorAction implements ErrorDialogCallback {
    final PostEndActivity activity;

    ReloadErrorAction(PostEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(DialogInterface dialog, Exception exception) {
        PostParams params = exception instanceof ApiException ? PostParams.of(activity.loadState.postId, activity.loadState.targetId,
                ApiErrorCode.fromCode(((ApiException) exception).code), exception.getMessage()) : null;
        if (params != null && PostParams.isPostUnavailable(params)) {
            new ConfirmResultListener(activity, params).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        } else if (activity.postEndAdapter.post == null) {
            activity.finish();
        }
    }
}
