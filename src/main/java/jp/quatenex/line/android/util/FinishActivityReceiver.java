package jp.quatenex.line.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes the helper's activity on the finish broadcast it is registered for.
 */
final class FinishActivityReceiver extends BroadcastReceiver {
    private final DialogHelper helper;

    FinishActivityReceiver(DialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        helper.activity.finish();
    }
}
