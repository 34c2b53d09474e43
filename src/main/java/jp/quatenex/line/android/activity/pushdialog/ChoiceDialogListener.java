/*
 * Handles a tap in the popup-type picker that SettingsPanel.showPicker builds. It stores the
 * chosen index under the active or sleep popup-type setting, shows the matching label in the
 * panel's row, and then closes the dialog.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.content.DialogInterface;

import unnamed.AppContext;
import unnamed.AppSettingKey;

final class ChoiceDialogListener implements DialogInterface.OnClickListener
{
    final SettingsPanel settingsPanel;
    final int selectedIndex;
    final boolean popupMode;
    final String[] labels;

    ChoiceDialogListener(SettingsPanel settingsPanel, int selectedIndex, boolean popupMode, String[] labels)
    {
        this.settingsPanel = settingsPanel;
        this.selectedIndex = selectedIndex;
        this.popupMode = popupMode;
        this.labels = labels;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        // Picking the entry that is already selected writes nothing, and the dialog is still
        // dismissed below.
        if (this.selectedIndex != which)
        {
            try
            {
                // popupMode true targets the active popup-type row and false the sleep row; any
                // exception from storing the value or setting the label is swallowed.
                if (this.popupMode)
                {
                    AppContext.getAppSettings().setValue(AppSettingKey.NOTI_POPUP_TYPE_ACTIVE, which);
                    this.settingsPanel.popupTypeValue.setText(this.labels[which]);
                }
                else
                {
                    AppContext.getAppSettings().setValue(AppSettingKey.NOTI_POPUP_TYPE_SLEEP, which);
                    this.settingsPanel.sleepTypeValue.setText(this.labels[which]);
                }
            }
            catch (Exception e)
            {
            }
        }
        dialog.dismiss();
    }
}
