/*
 * Toggles the message checkbox of App2AppDetailFragment and saves the new state.
 */
package unnamed;

import android.view.View;

final class MessageCheckClickListener
    implements View.OnClickListener
{
    final App2AppDetailFragment fragment;

    MessageCheckClickListener(App2AppDetailFragment app2appdetailfragment)
    {
        super();
        fragment = app2appdetailfragment;
    }

    @Override
    public final void onClick(View view)
    {
        boolean flag;
        // While offline, only a dialog appears and the box keeps its state.
        if (!NetworkStateMonitor.getInstance().isConnected())
        {
            CommonDialogs.showConfirmMessageDialog(fragment.activity, fragment.activity.getString(2131165570), null);
            return;
        }
        flag = false;
        if (!fragment.messageCheckBox.isChecked())
        {
            flag = true;
        }
        fragment.messageCheckBox.setChecked(flag);
        // Turning messages off also clears notifications, since the notification row is usable
        // only while messages are on; turning messages on leaves notifications as they were.
        if (!flag)
        {
            fragment.notificationCheckBox.setChecked(false);
        }
        fragment.saveSettings();
    }
}
