/*
 * Each click starts the activity whose intent ShopSettingsFragment.createIntent builds from the
 * stored context, whichever view was clicked.
 */
package jp.quatenex.line.android.customview;

import android.content.Context;
import android.view.View;

import unnamed.ShopSettingsFragment;

final class ContextLaunchClickListener implements View.OnClickListener
{
	
    final StickerPickerView parent;

    final Context context;

    ContextLaunchClickListener(final StickerPickerView parent, final Context context)
    {
        this.parent = parent;
        this.context = context;
    }

    @Override
	public final void onClick(final View v)
    {
        // The intent is built anew on every click from the context captured at construction.
        context.startActivity(ShopSettingsFragment.createIntent(context));
    }
}
