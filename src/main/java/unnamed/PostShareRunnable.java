/*
 * Deferred share-as-post action that PostShareController hands to the dialog listeners. It
 * notifies the controller's ShareListener, if one is set, with the writer's relation, then opens
 * PostShareActivity for the post.
 */
package unnamed;

import jp.quatenex.myhome.android.activity.write.PostShareActivity;

final class PostShareRunnable implements Runnable
{
    final PostShareController controller;
    
    PostShareRunnable(final PostShareController controller) {
        this.controller = controller;
    }
    
    @Override
    public final void run() {
        if (this.controller.listener != null) {
            this.controller.listener.onShared(this.controller.relation);
        }
        MyHomeHelper.getHelper();
        PostShareActivity.startShare(this.controller.activity, this.controller.post.postId, this.controller.source);
    }
}
