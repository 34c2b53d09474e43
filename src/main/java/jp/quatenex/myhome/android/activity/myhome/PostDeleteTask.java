/*
 * Deferred action that the dialog from onActionLongClick is given: it asks the activity to refresh
 * the stored post, with the flag the constructor always sets to true.
 */
package jp.quatenex.myhome.android.activity.myhome;

import jp.quatenex.myhome.android.model2.Post;

final class PostDeleteTask implements Runnable {

    final PostActionListener actions;
    private Post po;
    private boolean isProgress;


    public PostDeleteTask(PostActionListener actions, Post po) {
        this.actions = actions;
        this.po = po;
        this.isProgress = true;
    }


    @Override
    public final void run() {
        actions.myHomeActivity.refreshPost(po, isProgress);
    }
}
