/*
 * Handles taps on grid items. The tapped item is reported to the menu listener. If the item counts
 * as new, its id is added to the controller's checked set and the whole set is saved as one
 * setting string. AttachMenuController.open reads that string back and splits it on underscores.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;
import android.widget.AdapterView;

import java.util.Set;

import unnamed.AppContext;
import unnamed.AppSettingKey;

final class AttachItemClickListener implements AdapterView.OnItemClickListener {
    final AttachMenuController menu;

    AttachItemClickListener(AttachMenuController menu2) {
        this.menu = menu2;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Nothing happens before open has created the adapter, or while no listener is set.
        if (this.menu.listener != null && this.menu.adapter != null) {
            AttachItemType item = this.menu.adapter.getItemAt(position);
            this.menu.listener.onItemSelected(item);
            if (this.menu.isNew(item)) {
                this.menu.checkedItemIds.add(Integer.valueOf(item.id));
                AttachMenuController attachMenuController = this.menu;
                // Example: ids {12, 15} are joined as "12_15_", and the trailing underscore is cut
                // to give "12_15". The iteration order of the backing HashSet decides the
                // sequence.
                StringBuilder checkedItemIdStringBuilder = new StringBuilder();
                for (Integer itemId : (Set<Integer>) attachMenuController.checkedItemIds) {
                    checkedItemIdStringBuilder.append(itemId).append("_");
                }
                if (checkedItemIdStringBuilder.length() > 0) {
                    checkedItemIdStringBuilder.delete(checkedItemIdStringBuilder.length() - 1, checkedItemIdStringBuilder.length());
                }
                AppContext.getAppSettings().put(AppSettingKey.MENU_DIALOG_CHECKED_ITEM_IDS, checkedItemIdStringBuilder.toString());
            }
        }
    }
}
