package jp.quatenex.line.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Random;

import jp.quatenex.line.android.alarm.AlarmScheduler;
import jp.quatenex.line.android.alarm.AlarmType;

final class NoticeScheduleReceiver extends BroadcastReceiver {
    NoticeScheduleReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null && "jp.quatenex.line.android.common.STOPED_LEGY".equals(intent.getAction())) {
            // The delay of 0 to 599999 ms places the notice fetch at a random point within the
            // next ten minutes.
            AlarmScheduler.getInstance().schedule(AlarmType.NOTICE, System.currentTimeMillis() + ((long) new Random().nextInt(600000)));
        }
    }
}
