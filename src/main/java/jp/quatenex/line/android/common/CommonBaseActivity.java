package jp.quatenex.line.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's plain activities.
 */
public class CommonBaseActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        sendForegroundState(this, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sendForegroundState(this, false);
    }

    /** Tells the foreground monitor of a screen's resume or pause; a screen these bases do not cover calls it too. */
    public static void sendForegroundState(Context context, boolean resumed) {
        context.sendBroadcast(new Intent(resumed ? "LINE.Application.ForeGroundMonitor.Resume" : "LINE.Application.ForeGroundMonitor.Pause"), "jp.quatenex.line.android.permission.LINE_ACCESS");
    }
}
