package jp.quatenex.myhome.android.activity.postend;

import android.content.DialogInterface;

import unnamed.ErrorCallback2;

/**
 * After a failed reload the screen closes: there is no post to show.
 */
final class ReloadErrorAction implements ErrorCallback2 {
    final PostEndActivity activity;

    ReloadErrorAction(PostEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(DialogInterface dialog, Exception exception) {
        if (activity.postEndAdapter.post == null) {
            activity.finish();
        }
    }
}
