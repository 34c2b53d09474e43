/*
 * Links the action popup to loading: every selected action starts a new TimelineLoadTask with the
 * controller's source and callback, so its results reach the same PostActionCallback.
 */
package unnamed;

import jp.quatenex.myhome.android.model.ActionType;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.PopupActionListener;

final class PopupListener implements PopupActionListener
{
    final PostActionController controller;

    PopupListener(PostActionController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onActionSelected(Post post, ActionType action)
    {
        new TimelineLoadTask(controller.source, post, action, controller.callback).execute();
    }

}
