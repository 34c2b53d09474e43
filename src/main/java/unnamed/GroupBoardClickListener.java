/*
 * Forwards a tap on the bubble to the row callback's onProfileClick with the item's current
 * message, and does nothing when no callback is set.
 */
package unnamed;

import android.view.View;

final class GroupBoardClickListener implements View.OnClickListener {
    final GroupBoardChatItem owner;

    GroupBoardClickListener(GroupBoardChatItem owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onProfileClick(owner.message);
        }
    }
}
