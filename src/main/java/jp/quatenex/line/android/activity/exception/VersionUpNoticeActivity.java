package jp.quatenex.line.android.activity.exception;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Shown when the server no longer accepts this app version: opens the app's store page.
 */
public class VersionUpNoticeActivity extends BaseTwoSelectionActivity
{
    /** True while the screen is shown, so it is not opened twice. */
    public static boolean e;

    @Override
    protected int getMessageId()
    {
        return jp.quatenex.line.android.R.string.settings_error_version_up;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        e = true;
        firstButton.setText(jp.quatenex.line.android.R.string.confirm);
    }

    @Override
    protected void onFirstSelected()
    {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        finish();
    }

    @Override
    protected void onDestroy()
    {
        e = false;
        super.onDestroy();
    }
}
