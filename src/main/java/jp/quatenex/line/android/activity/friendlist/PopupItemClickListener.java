/*
 * Forwards a tap on a popup grid cell to the popup's selection listener, passing the tapped item's
 * type.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.view.View;
import android.widget.AdapterView;

final class PopupItemClickListener
        implements AdapterView.OnItemClickListener
{
    final FriendAddPopup popup;

    PopupItemClickListener(FriendAddPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView parent, View itemView, int pos, long id)
    {
        // A tap is dropped when there is no listener, no adapter, or no item at that position, so
        // taps made before setup do nothing.
        if (popup.listener == null)
        {
            return;
        }

        if (popup.adapter == null)
        {
            return;
        }

        FriendAddMenuItem menuItem = popup.adapter.itemAt(pos);

        if (menuItem == null)
        {
            return;
        }

        popup.listener.onItemSelected(menuItem.type);
    }
    
}
