/*
 * Reacts to one specific stop broadcast by scheduling a NOTICE sync task at a random time up to
 * ten minutes later; it ignores every other intent, including null ones.
 */
package jp.quatenex.line.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Random;

import unnamed.DataSyncScheduler;
import unnamed.TaskType;

final class StopLegacyReceiver extends BroadcastReceiver
{

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Putting the literal first in equals is safe for any action, but the null checks above
        // still guard getAction on a null intent.
        if (intent == null || intent.getAction() == null || !"jp.quatenex.line.android.common.STOPED_LEGY".equals(intent.getAction()))
        {
            return;
        } else
        {
            // nextInt(600000) gives 0 to 599,999 ms; a draw of 125000, for example, schedules the
            // task about two minutes after now.
            DataSyncScheduler.getInstance().schedule(TaskType.NOTICE, System.currentTimeMillis() + (new Random()).nextInt(600000));
            return;
        }
    }
}
