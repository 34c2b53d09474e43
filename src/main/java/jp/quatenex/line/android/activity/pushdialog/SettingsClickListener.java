/*
 * Dispatches clicks on the settings rows by view id. The two popup-type rows open SettingsPanel's
 * picker for the active or sleep type, and the vibrate and sound rows toggle their check box and
 * store the new value.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.view.View;

import jp.quatenex.line.android.R;

import unnamed.AppContext;
import unnamed.AppSettingKey;

final class SettingsClickListener implements View.OnClickListener
{
    final SettingsPanel settingsPanel;

    SettingsClickListener(SettingsPanel settingsPanel)
    {
        this.settingsPanel = settingsPanel;
    }

    public final void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.activityPopupType:
            this.settingsPanel.showPicker(true);
            break;
        case R.id.sleepPopupType:
            this.settingsPanel.showPicker(false);
            break;
        case R.id.vibrate:
            if (this.settingsPanel.vibrateCheck != null)
            {
                // SettingsPanel makes the check boxes non-clickable, so the row click is the only
                // toggle; the selected state mirrors the checked state.
                final boolean check = this.settingsPanel.vibrateCheck.isChecked();
                this.settingsPanel.vibrateCheck.setChecked(!check);
                this.settingsPanel.vibrateCheck.setSelected(!check);
                
                // The stored value is the inverse of the state read before toggling, so it matches
                // the box.
                AppContext.getAppSettings().setValue(AppSettingKey.NOTI_VIBRATE, !check);
            }
            break;
        case R.id.sound:
            if (this.settingsPanel.soundCheck != null)
            {
            	final boolean check = this.settingsPanel.soundCheck.isChecked();
                this.settingsPanel.soundCheck.setChecked(!check);
                this.settingsPanel.soundCheck.setSelected(!check);
                
                // Same toggle as the vibrate row, stored under the sound setting.
                AppContext.getAppSettings().setValue(AppSettingKey.NOTI_SOUND, !check);
            }
            break;
        }
    }
}
