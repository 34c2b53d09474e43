/*
 * Toggles the notification checkbox of App2AppDetailFragment and saves it, unless the device is
 * offline.
 */
package unnamed;

import android.view.View;

final class NotificationCheckClickListener
    implements View.OnClickListener
{
    final App2AppDetailFragment fragment;

    NotificationCheckClickListener(App2AppDetailFragment app2appdetailfragment)
    {
        super();
        fragment = app2appdetailfragment;
    }

    @Override
    public final void onClick(View view)
    {
        if (!NetworkStateMonitor.getInstance().isConnected())
        {
            CommonDialogs.showConfirmMessageDialog(fragment.activity, fragment.activity.getString(2131165570), null);
            return;
        } else
        {
            // The message box is left alone here. A disabled view gets no clicks, and
            // refreshCheckBoxes and SaveSettingCallback enable this row only while messages are
            // receivable.
            boolean flag = !fragment.notificationCheckBox.isChecked();
            fragment.notificationCheckBox.setChecked(flag);
            fragment.saveSettings();
            return;
        }
    }
}
