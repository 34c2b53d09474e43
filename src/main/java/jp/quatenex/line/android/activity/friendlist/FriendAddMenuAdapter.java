/*
 * Supplies the friend-add popup's grid with its menu cells. It holds a list of FriendAddMenuItem,
 * uses each position as the item id, and binds each cell through a reusable MenuItemViewHolder
 * that sets the icon, label and badge for the item's type. The list starts null; setItems fills
 * it, replacing any earlier contents, and refreshes the grid.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import jp.quatenex.line.android.common.ApplicationHolder;

final class FriendAddMenuAdapter 
		extends BaseAdapter
{
	final FriendAddPopup 		popup;
	/**
	 * Null until the first setItems call; getCount and itemAt treat null as an empty list.
	 */
	private ArrayList 			items;
	
	FriendAddMenuAdapter(FriendAddPopup popup) {
		this.popup 	= popup;
		this.items 	= null;
	}

    @Override
    public final int getCount() {
    	return items != null ? items.size() : 0;
    }
    
    @Override
    public final Object getItem(int position) {
        return itemAt(position);
    }

    public final FriendAddMenuItem itemAt(int position) {
        // A negative or out-of-range position, or a list that has not been set yet, yields null
        // instead of throwing.
        return items != null && position >= 0 && position < items.size() ? 
        		(FriendAddMenuItem) items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final boolean isEnabled(int position) {
        // A missing or disabled item makes the cell not clickable in the grid.
        FriendAddMenuItem menuItem = itemAt(position);
        return menuItem != null && menuItem.enabled;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MenuItemViewHolder imageHolder;
        View itemView;
        // A new cell is inflated only when no recycled view is supplied. The holder is stored as
        // the view's tag so that recycled cells skip the view lookups.
        if (convertView == null) {
            itemView = ((LayoutInflater)ApplicationHolder.getApplication().getSystemService("layout_inflater")).inflate(2130903661, null);
            imageHolder = new MenuItemViewHolder(popup, itemView);
            itemView.setTag(imageHolder);
        } else {
            itemView = convertView;
            imageHolder = (MenuItemViewHolder)itemView.getTag();
        }
        FriendAddMenuItem menuItem = itemAt(position);
        boolean enabled = menuItem.enabled;
        boolean showBadge = menuItem.showBadge;
        
        if (menuItem != null) {
            // Each type picks a fixed icon drawable and label string. A type with no case here
            // leaves whatever content the recycled cell already showed.
            switch (menuItem.type) {
            case SEARCHBY:
                imageHolder.bind(2130837575, 2131167374, enabled, showBadge);
                break;
                
            case SETTINGS:
                imageHolder.bind(2130837607, 2131167380, enabled, showBadge);
                break;
                
            case SHAKEIT:
                imageHolder.bind(2130837576, 2131167381, enabled, showBadge);
                break;
                
            case QRCODE:
                imageHolder.bind(2130837574, 2131167378, enabled, showBadge);
                break;
                
            default:
                break;
            }
        }
        return itemView;
    }


    public final void setItems(ArrayList items)
    {
        // The list is created once and afterwards cleared and refilled, so the adapter holds its
        // own list and only copies the caller's elements. notifyDataSetChanged then makes the grid
        // redraw with the new count.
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
