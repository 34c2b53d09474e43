/*
 * Result handler for sending the selected candidates. On success the manager starts polling for
 * which of them confirm; on failure the error goes to the search listener when one is set.
 */
package jp.quatenex.line.android.activity.shake;

import java.util.Set;

import unnamed.TalkServiceCallback;

final class ShakeSelectionCallback implements TalkServiceCallback {
    final Set selected;
    final ShakeSearchListener listener;
    final ShakeSearchManager manager;

    @Override
    public final void onSuccess(Object obj) {
        // The same set becomes the manager's pending set, from which ShakeUserPollTask removes
        // each user who confirms.
        this.manager.startConfirmPolling(this.selected);
    }

    ShakeSelectionCallback(ShakeSearchManager shakeSearchManager, Set set, ShakeSearchListener shakeSearchListener) {
        this.manager = shakeSearchManager;
        this.selected = set;
        this.listener = shakeSearchListener;
    }

    @Override
    public final void onFailure(Throwable th) {
        if (this.listener != null) {
            this.listener.onError(th);
        }
    }
}
