/*
 * Deferred send-to-chat action run after a confirmation succeeds. It notifies the controller's
 * ShareListener, if one is set, with the writer's relation, then sends the post's home and post
 * ids to chat through ObsMediaFacade.sendText with the controller's request code.
 */
package unnamed;

import jp.quatenex.line.android.common.access.ObsMediaFacade;

final class ShareRunnable implements Runnable
{
    final PostShareController controller;
    
    ShareRunnable(final PostShareController controller) {
        this.controller = controller;
    }
    
    @Override
    public final void run() {
        if (this.controller.listener != null) {
            this.controller.listener.onShared(this.controller.relation);
        }
        ObsMediaFacade.getService().sendText(this.controller.activity, this.controller.post.homeId, this.controller.post.postId, this.controller.requestCode);
    }
}
