package jp.quatenex.line.android.common;

import android.app.Activity;
import android.content.Intent;

/**
 * Base of the app's plain activities.
 */
public class CommonBaseActivity extends Activity {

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
