/*
 * Deferred action that, when run, launches the post's additional-contents URL through the owner's
 * activity, passing the post writer and the stored handler. The URL is read at run time, not at
 * construction.
 */
package unnamed;

import jp.quatenex.myhome.android.model2.Post;

public final class PostLinkRunnable implements Runnable {
    private Post post;
    private ActionHandler listener;
    final PostEventHandler owner;

    public PostLinkRunnable(PostEventHandler owner, Post post, ActionHandler listener) {
        this.owner = owner;
        this.post = post;
        this.listener = listener;
    }

    @Override
    public final void run() {
        ActionLauncher.launch(this.owner.activity, this.post, this.post.additionalContents.url, this.post.writer, this.listener);
    }
}
