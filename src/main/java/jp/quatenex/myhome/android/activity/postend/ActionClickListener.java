/*
 * Opens the post's action menu when the action control is tapped. Taps are ignored while the
 * progress view is showing or before the adapter holds a post, and the user relation is resolved
 * again on each tap.
 */
package jp.quatenex.myhome.android.activity.postend;

import android.view.View;

import jp.quatenex.myhome.android.model2.Post;

final class ActionClickListener implements View.OnClickListener {

    final PostEndActivity activity;

    ActionClickListener(PostEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final Post post = activity.postEndAdapter.post;
        if (!activity.progressView.isShown() && post != null) {
            activity.menu.showMenu(post, activity.resolveRelation(post));
        }
    }
}
