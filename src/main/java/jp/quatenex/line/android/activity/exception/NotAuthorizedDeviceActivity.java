package jp.quatenex.line.android.activity.exception;

import android.os.Bundle;

/**
 * Shown when the server no longer accepts this device for the account.
 */
public class NotAuthorizedDeviceActivity extends BaseTwoSelectionActivity
{
    /** True while the screen is shown, so it is not opened twice. */
    public static boolean e;

    @Override
    protected int getMessageId()
    {
        return jp.quatenex.line.android.R.string.settings_error_not_authorized_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        e = true;
    }

    @Override
    protected void onDestroy()
    {
        e = false;
        super.onDestroy();
    }
}
