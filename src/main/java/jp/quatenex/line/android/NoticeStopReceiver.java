/*
 * Handles broadcasts whose action equals the given stop action string, and ignores any other or
 * missing action. For a match it schedules the next NOTICE job after a random delay from 0 up to
 * just under 10 minutes (600000 ms).
 */
package jp.quatenex.line.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Random;

import unnamed.JobScheduler;
import unnamed.JobType;

final class NoticeStopReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context paramContext, Intent paramIntent)
    {
        if ((paramIntent != null) && (paramIntent.getAction() != null) && ("jp.quatenex.line.android.common.STOPED_LEGY".equals(paramIntent.getAction())))
            JobScheduler.getInstance().schedule(JobType.NOTICE, System.currentTimeMillis() + new Random().nextInt(600000));
    }
}
