package jp.quatenex.line.android.common;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's activities that hold support fragments.
 */
public class CommonBaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        CommonBaseActivity.sendForegroundState(this, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonBaseActivity.sendForegroundState(this, false);
    }
}
