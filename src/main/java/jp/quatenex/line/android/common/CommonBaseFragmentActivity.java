package jp.quatenex.line.android.common;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's activities that hold support fragments.
 */
public class CommonBaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        sendBroadcast(new Intent("LINE.Application.ForeGroundMonitor.Resume"), "jp.quatenex.line.android.permission.LINE_ACCESS");
    }

    @Override
    protected void onPause() {
        super.onPause();
        sendBroadcast(new Intent("LINE.Application.ForeGroundMonitor.Pause"), "jp.quatenex.line.android.permission.LINE_ACCESS");
    }
}
