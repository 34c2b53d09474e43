/*
 * Completes a save started by App2AppDetailFragment.saveSettings.
 */
package unnamed;

final class SaveSettingCallback extends BooleanCallback
{
    final App2AppDetailFragment fragment;

    SaveSettingCallback(App2AppDetailFragment app2appdetailfragment)
    {
        super();
        fragment = app2appdetailfragment;
    }

    @Override
    public final void onResult(Boolean boolean1)
    {
        fragment.activity.progress.hide();
        // On success the pending box states become the confirmed fields, and the notification
        // row's enabled state follows the message setting. On failure the boxes are set back to
        // the confirmed fields and dialog 911 is requested.
        if (boolean1.booleanValue())
        {
            fragment.isMessageReceivable = fragment.messageCheckBox.isChecked();
            fragment.isNotificationReceivable = fragment.notificationCheckBox.isChecked();
            fragment.rootView.findViewById(2131625901).setEnabled(fragment.isMessageReceivable);
        } else
        {
            fragment.messageCheckBox.setChecked(fragment.isMessageReceivable);
            fragment.notificationCheckBox.setChecked(fragment.isNotificationReceivable);
            try
            {
                fragment.activity.showDialog(911);
            }
            catch (Exception e)
            {
                // the error dialog is optional
            }
        }
        // Cleared on both paths so the next click can save again.
        fragment.isSaving = false;
    }
}
