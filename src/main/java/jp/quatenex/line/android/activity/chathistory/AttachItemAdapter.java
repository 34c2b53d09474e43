/*
 * Grid adapter for the attach menu. It holds the item list the controller builds and maps each
 * position to an AttachItemType. Inflated cells are reused through an AttachItemViewHolder stored
 * as the view tag. NONE padding cells are drawn blank and are disabled, so taps on them are
 * ignored.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;

final class AttachItemAdapter extends BaseAdapter {
    final AttachMenuController menu;
    /**
     * Null until setItems is first called; until then every accessor treats the adapter as empty.
     */
    private ArrayList items = null;

    public AttachItemAdapter(AttachMenuController menu2) {
        this.menu = menu2;
    }

    @Override
    public final int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public final AttachItemType getItemAt(int position) {
        // Negative or out-of-range positions return null instead of throwing, and bind accepts
        // that null as a blank cell.
        return (this.items == null || position < 0 || position >= this.items.size()) ? null : (AttachItemType) this.items.get(position);
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position itself, so ids change whenever setItems replaces the list.
        return (long) position;
    }

    @Override
    public final boolean isEnabled(int position) {
        AttachItemType item = getItemAt(position);
        // Filler NONE cells and positions without an item are disabled, so the grid ignores taps
        // on them.
        return (item == null || item.equals(AttachItemType.NONE)) ? false : true;
    }

    @Override
    public final View getView(int position, View v, ViewGroup parent) {
        boolean isRefresh = false;
        AttachItemViewHolder holder;
        View view;
        if (v == null) {
            isRefresh = true;
            // The cell is inflated without a parent, so the root layout params come from neither
            // the layout nor the grid.
            view = ((LayoutInflater) this.menu.context.getSystemService("layout_inflater")).inflate(R.layout.chathistory_attach_item, null);
            holder = new AttachItemViewHolder(this.menu, view);
            view.setTag(holder);
        } else {
            holder = (AttachItemViewHolder) v.getTag();
            view = v;
        }
        // The theme is applied only to newly inflated cells; recycled views keep the theme they
        // got when created.
        if (isRefresh) {
            ThemeManager.applyViewType(view, ThemeKey.CHATHISTORY_ATTACH_ITEM);
        }
        holder.bind(getItemAt(position));
        return view;
    }

    public final void setItems(ArrayList list) {
        this.items = list;
        // The list is stored as given. notifyDataSetChanged makes the grid ask again for the count
        // and the views.
        notifyDataSetChanged();
    }
}
