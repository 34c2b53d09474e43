/*
 * Toggles the activity's edit mode when the edit button is clicked: it leaves edit mode, or enters
 * it with pendingSelect raised, and does nothing until the adapter exists.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import android.view.View;

final class EditButtonClickListener
    implements android.view.View.OnClickListener
{

    final ShopStickerMyListActivity activity;

    EditButtonClickListener(ShopStickerMyListActivity shopstickermylistactivity)
    {
        activity = shopstickermylistactivity;
    }

    @Override
    public final void onClick(View view)
    {
        if(activity.adapter != null)
            if(activity.editMode)
            {
                activity.exitEditMode(false);
            } else
            {
                // Raised before enterEditMode runs, so the flag is already true during that call.
                activity.pendingSelect = true;
                activity.enterEditMode();
            }
    }
}
