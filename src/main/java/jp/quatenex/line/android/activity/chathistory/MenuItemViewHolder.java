/*
 * Caches a menu cell's icon, label and badge views, found once when the cell is inflated, and
 * fills them for each item through bind.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;

final class MenuItemViewHolder
{
    private final ImageView icon;
    private final TextView label;
    private final ImageView badge;
    final ChatMenuView menu;

    public MenuItemViewHolder(final ChatMenuView menu, final View rootView)
    {
        this.menu = menu;
        this.icon = ((ImageView) rootView.findViewById(R.id.chathistory_menu_item_image));
        this.label = ((TextView) rootView.findViewById(R.id.chathistory_menu_item_label));
        this.badge = ((ImageView) rootView.findViewById(R.id.chathistory_menu_item_badge));
    }

    /**
     * The theme gets the first chance to set the icon from iconRes, and the plain resource is used
     * only when applyViewTypeById returns false. The label text is resolved from labelRes through
     * the menu's context, and the label's enabled state follows the item, so its enabled or
     * disabled styling matches.
     */
    public final void bind(final int iconRes, final int labelRes, final boolean enabled, final boolean checked)
    {
        final String labelText = this.menu.context.getString(labelRes);

        if (!ThemeManager.applyViewTypeById(this.icon, ThemeKey.CHATHISTORY_OPTION_ITEM_IMAGE, iconRes))
        {
            this.icon.setImageResource(iconRes);
        }

        this.label.setEnabled(enabled);
        this.label.setText(labelText);
        // The badge shows only for items that are both enabled and checked.
        this.badge.setVisibility((enabled && checked) ? View.VISIBLE : View.GONE);
    }
}
