/*
 * Opens the image size picker for ChatSettingsFragment. The current languageIndex is marked, and
 * the tapped position is sent to ThirdChoiceSelectListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

final class ThirdChoiceDialogOpener
        implements View.OnClickListener
{
    final ChatSettingsFragment fragment;

    ThirdChoiceDialogOpener(ChatSettingsFragment paramChatSettingsFragment)
    {
        this.fragment = paramChatSettingsFragment;
    }

    @Override
    public final void onClick(View paramView)
    {

        ChatSettingsFragment settingToggleFragment = this.fragment;
        AlertDialog.Builder builder = new AlertDialog.Builder(settingToggleFragment.context);
        // The checked item comes from the fragment's current index, so the picker shows the last
        // saved choice.
        builder.setSingleChoiceItems(settingToggleFragment.languageOptions, settingToggleFragment.languageIndex, null);
        // The items are built from the same languageOptions array, so a tapped position is a valid
        // index into it.
        builder.setAdapter(new ArrayAdapter<>(settingToggleFragment.context, 2130903573, settingToggleFragment.languageOptions), new ThirdChoiceSelectListener(settingToggleFragment));
        builder.show();

    }
}
