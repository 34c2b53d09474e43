package jp.quatenex.line.android.activity.exception;

import android.os.Bundle;

import com.linecorp.lineat.android.activity.LineAtLaunchActivity;

/**
 * Shown when the server rejects the sign-in: try again, or contact support.
 */
public class AuthenticationFailedActivity extends BaseTwoSelectionActivity
{
    /** True while the screen is shown, so it is not opened twice. */
    public static boolean e;

    @Override
    protected int getMessageId()
    {
        return jp.quatenex.line.android.R.string.settings_error_authentication_failed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        e = true;
        firstButton.setText(jp.quatenex.line.android.R.string.retry);
        firstButton.setOnClickListener(new AuthenticationFailedClickListener(this));
        secondButton.setText(jp.quatenex.line.android.R.string.settings_error_contact_support);
        secondButton.setOnClickListener(new ContactSupportClickListener(this));
    }

    /** Starts the app again, which signs in anew. */
    final void retryAuthentication()
    {
        LineAtLaunchActivity.startLaunch(this);
        finish();
    }

    @Override
    protected void onDestroy()
    {
        e = false;
        super.onDestroy();
    }
}
