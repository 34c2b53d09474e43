package jp.quatenex.line.android.activity.exception;

import android.os.Bundle;

/**
 * Shown when the server reports that the account can no longer be used.
 */
public class NotAvailableUserActivity extends BaseTwoSelectionActivity
{
    /** True while the screen is shown, so it is not opened twice. */
    public static boolean l;

    @Override
    protected int getMessageId()
    {
        return jp.quatenex.line.android.R.string.settings_error_not_available_user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        l = true;
    }

    @Override
    protected void onDestroy()
    {
        l = false;
        super.onDestroy();
    }
}
