/*
 * Saves the picked image size, updates the fragment's languageIndex and button text, and closes
 * the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import jp.quatenex.line.android.common.access.ImageSize;
import jp.quatenex.line.android.util.ImageSizeSettings;

final class ThirdChoiceSelectListener
        implements DialogInterface.OnClickListener
{
    final ChatSettingsFragment fragment;

    ThirdChoiceSelectListener(ChatSettingsFragment paramChatSettingsFragment)
    {
        this.fragment = paramChatSettingsFragment;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        this.fragment.languageIndex = paramInt;
        // The position selects the ImageSize constant by ordinal, so position 1 stores
        // ImageSize.values()[1]. The options array and the enum must stay in the same order.
        ImageSizeSettings.setImageSize(ImageSize.values()[paramInt]);
        this.fragment.languageButton.setValueText(this.fragment.languageOptions[paramInt]);
        paramDialogInterface.dismiss();
    }
}
