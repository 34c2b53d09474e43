/*
 * Item-level long-press: marks the view with a true boolean tag, then reports the item for reply.
 * Returning true consumes the event, so no click follows the long-press.
 */
package unnamed;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener
{
    ItemLongClickListener(ChatMessageItem chatMessageItem)
    {
        super();

        mChatMessageItem = chatMessageItem;
    }

    public final boolean onLongClick(View view)
    {
        view.setTag(2131623939, Boolean.valueOf(true));
        mChatMessageItem.notifyItemSelected(view);
        return true;
    }

    private final ChatMessageItem mChatMessageItem;
}
