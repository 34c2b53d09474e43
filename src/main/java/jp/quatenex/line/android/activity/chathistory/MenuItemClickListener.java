/*
 * Turns a grid tap into onItemSelected with the tapped item's type, looked up by position through
 * the adapter.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener implements AdapterView.OnItemClickListener
{
    final ChatMenuView menu;

    MenuItemClickListener(final ChatMenuView menu)
    {
        this.menu = menu;
    }

    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id)
    {
        // listener is null after hide, so taps while hidden or during the closing animation are
        // dropped; a position with no item is ignored too.
        if ((this.menu.listener != null) && (this.menu.adapter != null))
        {
            final ChatMenuItem item = this.menu.adapter.getItemAt(position);

            if (item != null)
            {
                this.menu.listener.onItemSelected(item.type);
            }
        }
    }
}
