/*
 * Deferred action that the dialog from onActionClick is given: it asks the activity's presenter to
 * show its popup for the stored post, passing the tapped view along.
 */
package jp.quatenex.myhome.android.activity.myhome;

import android.view.View;

import jp.quatenex.myhome.android.model2.Post;

final class PostLikeTask implements Runnable {

    final PostActionListener actions;
    private View view;
    private Post post;


    public PostLikeTask(PostActionListener actions, View v, Post po) {
        this.actions = actions;
        this.view = v;
        this.post = po;
    }


    @Override
    public final void run() {
        MyHomeActivity activity = actions.myHomeActivity;
        // The view and post were captured when the dialog was opened, not read at run time.
        View v = view;
        Post po = post;
        activity.postPresenter.showPopup(po, v);
    }
}
