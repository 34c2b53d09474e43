/*
 * Turns a click on the view it is set on into a toggle of the check box, then reports the new
 * state to the given change listener.
 */
package jp.quatenex.line.android.customview.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

final class SettingsCheckBoxClickListener implements View.OnClickListener {
    final SettingButton button;
    final CheckBox checkBox;
    final CompoundButton.OnCheckedChangeListener listener;

    SettingsCheckBoxClickListener(SettingButton button, CheckBox checkBox, CompoundButton.OnCheckedChangeListener listener) {
        this.button = button;
        this.checkBox = checkBox;
        this.listener = listener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean z = !this.checkBox.isChecked();
        // The box is updated before the listener runs, so inside the listener isChecked returns
        // the same value as the argument it receives.
        this.checkBox.setChecked(z);
        this.listener.onCheckedChanged(this.checkBox, z);
    }
}
