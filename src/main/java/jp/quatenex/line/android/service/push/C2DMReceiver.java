package jp.quatenex.line.android.service.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;
import unnamed.NotificationToken;

/**
 * GCM registration results and GCM push messages.
 */
public class C2DMReceiver extends BasePushReceiver
{
    static final String GCM_PACKAGE = "com.google.android.gms";
    static final String ACTION_REGISTER = "com.google.android.c2dm.intent.REGISTER";
    static final String ACTION_UNREGISTER = "com.google.android.c2dm.intent.UNREGISTER";
    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    static final AtomicBoolean registered = new AtomicBoolean(false);

    /** With retry the request goes out at once; otherwise it is queued unless already registered. */
    static void register(Context context, boolean useGcm, boolean retry)
    {
        NotificationToken token = useGcm ? NotificationToken.GOOGLE_GCM : NotificationToken.GOOGLE_C2DM;
        if (retry)
            requestRegister(context, token);
        else
            ExecutorFactory.getSingleThreadExecutor(ExecutorType.PUSH_SERVICE).execute(new BasePushRegisterTask(token, context));
    }

    static void unregister(Context context)
    {
        registered.set(false);
        Intent intent = new Intent(ACTION_UNREGISTER);
        intent.setPackage(GCM_PACKAGE);
        intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        context.startService(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (ACTION_REGISTRATION.equals(action))
        {
            String registrationId = intent.getStringExtra("registration_id");
            if (registrationId != null)
            {
                registered.set(true);
                PushPreferences.saveToken(NotificationToken.GOOGLE_GCM, registrationId);
                PushTokenScheduler.getInstance().scheduleTokenRequest(NotificationToken.GOOGLE_GCM, registrationId, 0);
                ExecutorFactory.getSingleThreadExecutor(ExecutorType.PUSH_SERVICE).execute(new MarkGcmAvailableTask(this));
            }
            else if (intent.getStringExtra("error") != null)
            {
                ExecutorFactory.getScheduledExecutor(ExecutorType.PUSH_SERVICE).schedule(new C2DMStartTask(this, context.getApplicationContext(), true), 30L, TimeUnit.SECONDS);
            }
        }
        else if (ACTION_RECEIVE.equals(action))
        {
            PushManager.handlePushMessage(context, new PushMessage(NotificationToken.GOOGLE_GCM, intent));
        }
    }
}
