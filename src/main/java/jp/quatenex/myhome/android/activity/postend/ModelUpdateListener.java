/*
 * Re-renders the current post after a share action completes. The UserRelation passed in is
 * ignored, and updatePost uses the adapter's post.
 */
package jp.quatenex.myhome.android.activity.postend;

import jp.quatenex.myhome.android.model.UserRelation;

import unnamed.ShareListener;

final class ModelUpdateListener implements ShareListener {

    final PostEndActivity activity;

    ModelUpdateListener(PostEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShared(UserRelation model) {
        activity.updatePost(activity.postEndAdapter.post);
    }
}
