/*
 * Schedules and cancels exact wake-up alarms, one per AlarmType, and handles the broadcasts they
 * fire. schedule and cancel2 both go through getPendingIntent, which builds one broadcast
 * PendingIntent per type for LeAlarmReceiver and caches it, so a cancel matches the alarm that was
 * set. The type travels as the intent's MIME type (the enum name), and handleIntent turns it back
 * into an AlarmType. For StartScan it starts the ILeClientService and then calls
 * ScanController.refresh.
 */
package com.linecorp.android.offlinelink.ble.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.linecorp.android.offlinelink.ble.service.ILeClientService;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import unnamed.ScanController;

public class AlarmScheduler {

    private static final String tag = AlarmScheduler.class.getSimpleName();

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile AlarmScheduler instance = null;

    /**
     * Only the first call's context is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static AlarmScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (AlarmScheduler.class) {
                if (instance == null) {
                    instance = new AlarmScheduler(context);
                }
            }
        }

        return instance;
    }

    private final Context context;
    /**
     * Maps AlarmType to its PendingIntent; holds at most one entry per enum constant.
     */
    private final Map pendingIntents = Collections.synchronizedMap(new EnumMap(AlarmType.class));

    private AlarmScheduler(Context context) {
        this.context = context;
    }

    private AlarmManager getAlarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * triggerAtMillis is wall-clock time, as System.currentTimeMillis gives, because RTC_WAKEUP is
     * used and wakes the device.
     */
    public final void schedule(long triggerAtMillis, AlarmType alarmType) {
        PendingIntent pendingIntent = getPendingIntent(alarmType);
        // From API 19, set() may be delivered late, so setExact keeps the requested time there.
        if (Build.VERSION.SDK_INT >= 19) {
            getAlarmManager().setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        } else {
            getAlarmManager().set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        }
    }

    /**
     * Uses the cached PendingIntent for the type, so it cancels whatever schedule last set for
     * that type.
     */
    public final void cancel2(AlarmType alarmType) {
        PendingIntent pendingIntent = getPendingIntent(alarmType);
        getAlarmManager().cancel(pendingIntent);
    }

    private PendingIntent getPendingIntent(AlarmType alarmType) {

        PendingIntent result = (PendingIntent) pendingIntents.get(alarmType);
        if (result == null) {

            // The enum name set as the type is what makes intents for different alarm types
            // distinct, and handleIntent parses it back.
            Intent intent = new Intent(context, LeAlarmReceiver.class);
            intent.setType(alarmType.name());

            // The ordinal is the request code, and FLAG_CANCEL_CURRENT drops any matching
            // PendingIntent left from earlier, so the first lookup in a process always gets a
            // fresh one.
            result = PendingIntent.getBroadcast(context,
                    alarmType.ordinal(),
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);

            pendingIntents.put(alarmType, result);
        }

        return result;
    }

    /**
     * A null type is ignored. A type that is not an AlarmType name makes valueOf throw
     * IllegalArgumentException, which is logged, and nothing else happens.
     */
    static void handleIntent(Context context, Intent intent) {

        String typeStr = intent.getType();
        if (typeStr != null) {
            try {
                AlarmType type = AlarmType.valueOf(typeStr);
                switch (type) {
                case StartScan: {
                    // The service is started by action name, and setPackage limits it to this app,
                    // as implicit service intents require from API 21.
                    Intent serviceIntent = new Intent(ILeClientService.class.getName());
                    serviceIntent.setPackage(context.getPackageName());
                    context.startService(serviceIntent);
                    ScanController.refresh(context);
                    break;
                }
                default:
                    Log.w(tag, "unknown type: " + type);
                }
            } catch (IllegalArgumentException e) {
                Log.e(tag, "", e);
            }
        }
    }
}
