package jp.quatenex.line.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Random;

import jp.quatenex.line.android.alarm.AlarmScheduler;
import jp.quatenex.line.android.alarm.AlarmType;

final class StopReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {

        if (intent != null && intent.getAction() != null) {
            final String action = intent.getAction();
            // Schedules the NOTICE alarm a random 0 to 599999 ms ahead, so the delay differs on
            // each stop.
            if ("jp.quatenex.line.android.common.STOPED_LEGY".equals(action)) {

                // 10分以内
                AlarmScheduler.getInstance().schedule(AlarmType.NOTICE, System.currentTimeMillis()
                        + new Random().nextInt(10 * 60 * 1000));
            }

        }
    }
}
