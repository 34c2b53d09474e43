/*
 * Saves the font size picked in the dialog, updates the fragment's index and button text, and
 * closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

final class FirstChoiceSelectListener
        implements DialogInterface.OnClickListener
{
    final ChatSettingsFragment fragment;

    FirstChoiceSelectListener(ChatSettingsFragment paramChatSettingsFragment)
    {
        this.fragment = paramChatSettingsFragment;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        Context localContext = this.fragment.context;
        // The tapped position is both the stored value and the fontSizeOptions index, matching how
        // onCreateView reads the value back.
        ChatRoomSettings.setFontSize(paramInt);
        this.fragment.fontSizeIndex = paramInt;
        this.fragment.fontSizeButton.setValueText(this.fragment.fontSizeOptions[this.fragment.fontSizeIndex]);
        paramDialogInterface.dismiss();
    }
}
