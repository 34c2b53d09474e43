/*
 * Whichever dialog button is pressed, stores true under NOTE_ANIMATION_STICKER_NO_USE_GUIDE_SHOW
 * in the app settings.
 */
package jp.quatenex.line.android.customview;

import android.content.DialogInterface;

import unnamed.AppContext;
import unnamed.AppSettingKey;

final class NoUseGuideDialogListener implements DialogInterface.OnClickListener
{

    final StickerPickerView view;

    NoUseGuideDialogListener(final StickerPickerView view)
    {
        this.view = view;
    }

    @Override
	public final void onClick(final DialogInterface dialog, final int which)
    {
        final AppContext appContext = AppContext.getInstance();
        // The which argument is not checked, so every button, positive or negative, records the
        // same true value.
        AppContext.getAppSettings().putBoolean(
                AppSettingKey.NOTE_ANIMATION_STICKER_NO_USE_GUIDE_SHOW, true);
    }
}
