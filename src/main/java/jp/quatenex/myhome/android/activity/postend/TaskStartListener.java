/*
 * Starts a ShareTask for the action picked from a post's popup menu, with only one at a time.
 */
package jp.quatenex.myhome.android.activity.postend;

import jp.quatenex.myhome.android.model.ActionType;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.PopupActionListener;

import unnamed.AsyncTaskUtils;

final class TaskStartListener implements PopupActionListener {

    final PostEndActivity activity;

    TaskStartListener(PostEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActionSelected(Post post, ActionType actionType) {
        // A selection made while the previous share task is still running is dropped, not queued.
        if (!AsyncTaskUtils.isTaskRunning(activity.shareTask)) {
            // The task gets the end source that LoadTask set, along with the chosen post and
            // action type.
            activity.shareTask = new ShareTask(activity, post, actionType, activity.endSource);
            activity.shareTask.execute();
        }
    }
}
