package jp.quatenex.line.android.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import jp.quatenex.line.android.common.ApplicationHolder;

/** Sets and cancels one wake-up alarm per AlarmType; each fires a broadcast named after its type. */
public final class AlarmScheduler
{
    private static final AlarmScheduler instance = new AlarmScheduler();

    private AlarmScheduler()
    {
    }

    public static AlarmScheduler getInstance()
    {
        return instance;
    }

    private static PendingIntent pendingIntent(Context context, AlarmType type)
    {
        Intent intent = new Intent("jp.quatenex.line.android.alarm." + type.name());
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, type.ordinal(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public final void schedule(AlarmType type, long triggerAtMillis)
    {
        Context context = ApplicationHolder.getContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent(context, type));
    }

    public final void cancel(AlarmType type)
    {
        Context context = ApplicationHolder.getContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent(context, type));
    }
}
