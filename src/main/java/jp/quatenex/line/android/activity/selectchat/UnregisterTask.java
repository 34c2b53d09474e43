/*
 * Calls PostFetcher.fetch for each user ID on the activity's post and posts the outcome to the UI
 * thread.
 */
package jp.quatenex.line.android.activity.selectchat;

import java.util.Set;

import unnamed.PostFetcher;

/**
 * 各ユーザーIDについて処理を行い、最初のエラーで中断して結果をUIスレッドへ渡す.
 */
final class UnregisterTask implements Runnable {

    final SelectChatInnerActivity activity;

    final Set userIds;

    UnregisterTask(final SelectChatInnerActivity activity, final Set userIds) {
        this.activity = activity;
        this.userIds = userIds;
    }

    @Override
    public final void run() {
        Exception error = null;
        for (final Object userId : this.userIds) {
            // The String cast is inside the try, so a non-String ID also stops the loop; calls
            // that already succeeded are not undone.
            try {
                PostFetcher.fetch(this.activity.postOwnerId, this.activity.postId, (String) userId);
            } catch (Exception e) {
                error = e;
                break;
            }
        }
        // A null error, including for an empty set, is reported as success.
        this.activity.runOnUiThread(new UnregisterResultRunnable(this, error));
    }
}
