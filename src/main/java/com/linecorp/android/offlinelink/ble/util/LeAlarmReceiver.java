package com.linecorp.android.offlinelink.ble.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarms AlarmScheduler sets and hands them back to it.
 */
public class LeAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmScheduler.handleIntent(context, intent);
    }
}
