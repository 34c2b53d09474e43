/*
 * Feeds ChatMenuView's grid one cell per ChatMenuItem from a private list that setItems replaces.
 * getView recycles cells through a MenuItemViewHolder kept in the view tag, then picks icon and
 * label resources from the item's type and hands them to the holder's bind. Out-of-range positions
 * yield null items, and isEnabled reports false for them.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;

final class MenuItemAdapter extends BaseAdapter
{
    /**
     * The adapter's own copy, filled by setItems; it is null until the first call, and getCount is
     * 0 until then.
     */
    private ArrayList items = null;
    final ChatMenuView menu;

    MenuItemAdapter(final ChatMenuView menu)
    {
        this.menu = menu;
    }

    public final Object getItem(final int position)
    {
        return getItemAt(position);
    }

    public final int getCount()
    {
        if (this.items != null)
        {
            return this.items.size();
        }

        return 0;
    }

    /**
     * Bounds-checked lookup used by getItem, isEnabled, getView and MenuItemClickListener; it
     * returns null for a null list or a position outside 0 to size-1.
     */
    public final ChatMenuItem getItemAt(final int position)
    {
        if ((this.items != null) && (position >= 0) && (position < this.items.size()))
        {
            return (ChatMenuItem) this.items.get(position);
        }

        return null;
    }

    /**
     * The position doubles as the id, so ids change whenever setItems reorders the list.
     */
    public final long getItemId(final int position)
    {
        return position;
    }

    /**
     * Lets the grid treat disabled or missing items as not selectable.
     */
    public final boolean isEnabled(final int position)
    {
        final ChatMenuItem item = getItemAt(position);
        return (item != null) && (item.enabled);
    }

    /**
     * A null cellView means a new cell: it is inflated, themed once with the option-item theme and
     * given a holder in its tag. A recycled cell reuses that holder, so theming is not repeated.
     */
    public final View getView(final int position, View cellView, final ViewGroup parent)
    {
        MenuItemViewHolder holder;

        if (cellView == null)
        {
            final LayoutInflater inflater = (LayoutInflater) this.menu.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cellView = inflater.inflate(R.layout.chathistory_menu_item, null);
            ThemeManager.applyViewType(cellView, ThemeKey.CHATHISTORY_OPTION_ITEM);
            holder = new MenuItemViewHolder(this.menu, cellView);
            cellView.setTag(holder);
        }
        else
        {
            holder = (MenuItemViewHolder) cellView.getTag();
        }

        final ChatMenuItem item = getItemAt(position);
        final boolean enabled = item.enabled;
        final boolean checked = item.checked;

        if (item != null)
        {
            // Items with both a normal and an off icon pick one by enabled; the others keep a
            // single selector, and bind still passes enabled to the label. FRIEND_NAME and
            // EDIT_NAME bind identically.
            switch (item.type)
            {
                case VOIP:
                    holder.bind(enabled ? R.drawable.btn_bottom_menu_call_selector : R.drawable.btn_bottom_menu_call_off_selector, R.string.voip, enabled, checked);
                    break;
                case BLOCK:
                    holder.bind(R.drawable.btn_bottom_menu_block_selector, R.string.block, enabled, checked);
                    break;
                case UNBLOCK:
                    holder.bind(R.drawable.btn_bottom_menu_unblock_selector, R.string.unblock, enabled, checked);
                    break;
                case PRESENT:
                    holder.bind(enabled ? R.drawable.btn_bottom_menu_gift_selector : R.drawable.btn_bottom_menu_gift_off_selector, R.string.send_gift, enabled, checked);
                    break;
                case CHAT_SETTING:
                    holder.bind(R.drawable.btn_bottom_menu_more_selector, R.string.more, enabled, checked);
                    break;
                case CHAT_PHOTOS:
                    holder.bind(R.drawable.btn_bottom_menu_photo_selector, R.string.mymusic_header_photos, enabled, checked);
                    break;
                case CHAT_GAME:
                    holder.bind(R.drawable.btn_bottom_menu_game_selector, R.string.game, enabled, checked);
                    break;
                case NOTI_OFF:
                    holder.bind(enabled ? 2130837562 : 2130839930, R.string.chat_history_menu_notification_off, enabled, checked);
                    break;
                case NOTI_ON:
                    holder.bind(enabled ? 2130837563 : 2130839929, R.string.chat_history_menu_notification_on, enabled, checked);
                    break;
                case FRIEND_NAME:
                    holder.bind(enabled ? R.drawable.btn_bottom_friend_selector : R.drawable.btn_bottom_friend_off_selector, 2131165660, enabled, checked);
                    break;
                case EDIT_NAME:
                    holder.bind(enabled ? R.drawable.btn_bottom_friend_selector : R.drawable.btn_bottom_friend_off_selector, 2131165660, enabled, checked);
                    break;
                case RECOMMEND:
                    holder.bind(enabled ? R.drawable.timeline_btn_recommend2_default : R.drawable.timeline_btn_recommend2_disable, R.string.recommend_post, enabled, checked);
                    break;
                case CHAT_EDIT:
                    holder.bind(R.drawable.chat_btn_phone_selector, R.string.e2ee_prefbutton_addcirclemember, enabled, checked);
                    break;
                case TIMER_SET:
                    holder.bind(R.drawable.btn_bottom_timer_selector, R.string.chat_option_delete_msg, enabled, checked);
                    break;
            }
        }

        return cellView;
    }

    /**
     * Copies the given items into the adapter's own list, reusing that list after the first call,
     * so later changes to the caller's list are not seen until setItems runs again.
     * notifyDataSetChanged then makes the grid redraw its cells.
     */
    public final void setItems(final ArrayList items)
    {
        if (this.items == null)
        {
            this.items = new ArrayList();
        }
        else
        {
            this.items.clear();
        }

        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
