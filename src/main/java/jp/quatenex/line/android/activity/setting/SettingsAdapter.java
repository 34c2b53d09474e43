/*
 * List adapter for the settings notice screen. It builds a SettingItem for each position on demand
 * from the notice list. Position 0 is the section header and positions 1..n are the notices.
 * getView inflates or reuses a row and lets its ViewHolder bind the item. setItems swaps the list
 * and refreshes; the selection listener passed with it only decides whether rows show a check
 * mark.
 */
package jp.quatenex.line.android.activity.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import jp.quatenex.line.android.R;
import unnamed.Contact;
import unnamed.CommonImageManager;

public final class SettingsAdapter extends BaseAdapter
{
    private List items = null;
    private List footerItems = null;
    private final Context context;
    final CommonImageManager loader;
    private SelectionListener listener;
    private boolean enabled = true;

    public SettingsAdapter(Context context2, CommonImageManager imageloader)
    {
        context = context2;
        loader = imageloader;
    }

    @Override
    public final int getCount()
    {
        // Example: three notices and no footer items give 4 rows, the header plus three. A null or
        // empty list gives 0, not a lone header.
        int i = 0;

        // each non-empty section adds one header row
        if(items != null && items.size() > 0)
        {
            i = items.size() + 1;
        }
        if(footerItems != null && footerItems.size() > 0)
        {
            i += footerItems.size() + 1;
        }

        return i;
    }

    public final SettingItem getEntry(int pos)
    {
        if(items != null && items.size() > 0)
        {
            if(pos == 0)
            {
                return new SettingItem(context.getString(R.string.settings_noti_title));
            }
            // Here pos runs from 1 to items.size() and is shifted down by one to skip the header.
            if(items.size() >= pos)
            {
                return new SettingItem((Contact) items.get(pos - 1));
            }
            items.size();
        }
        if(footerItems != null)
        {
            footerItems.size();
        }
        // Positions past the notices get null. isEnabled then reports them disabled and
        // ViewHolder.bind leaves them as they are.
        return null;
    }

    @Override
    public final Object getItem(int position)
    {
        return getEntry(position);
    }

    @Override
    public final boolean isEnabled(int position)
    {
        // A row counts as enabled only while the adapter is enabled and the position maps to an
        // item. Header positions also map to an item, so they count as enabled here.
        if(!enabled || getEntry(position) == null)
        {
            return false;
        }
        return true;
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup)
    {
        ViewHolder holder;
        View contentView;
        // A recycled view without a ViewHolder tag is treated like no view, so every returned row
        // carries its holder.
        if(view == null || view.getTag() == null)
        {
            LayoutInflater layoutinflater = (LayoutInflater)context.getSystemService("layout_inflater");
            contentView = layoutinflater.inflate(R.layout.setting_item_notice, null);
            // The arrow is hidden once, when the row is inflated; bind never shows it again.
            contentView.findViewById(R.id.notice_right_arrow).setVisibility(View.GONE);
            holder = new ViewHolder(this, contentView);
            contentView.setTag(holder);
        }
        else
        {
            contentView = view;
            holder = (ViewHolder)view.getTag();
        }

        SettingItem item = getEntry(position);
        holder.bind(item, listener);
        return contentView;
    }

    /**
     * The list is stored by reference. Observers are notified once after the old list is dropped
     * and again after the new list is set.
     */
    public final void setItems(List notices, SelectionListener selectionlistener)
    {
        if(items != null)
        {
            items = null;
        }
        notifyDataSetChanged();
        items = notices;
        listener = selectionlistener;
        notifyDataSetChanged();
    }

}
