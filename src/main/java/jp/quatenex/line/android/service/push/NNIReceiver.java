package jp.quatenex.line.android.service.push;

import android.content.Context;
import android.content.Intent;

import jp.quatenex.android.npush.register.NPushMessaging;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;
import unnamed.NotificationToken;

/**
 * NPush (NNI) registration results and push messages for the "lineat" target.
 */
public class NNIReceiver extends BasePushReceiver
{
    static void register(Context context)
    {
        ExecutorFactory.getSingleThreadExecutor(ExecutorType.PUSH_SERVICE).execute(new NniRegisterTask(context));
    }

    static void unregister(Context context)
    {
        ExecutorFactory.getSingleThreadExecutor(ExecutorType.PUSH_SERVICE).execute(new LineatUnsubscribeTask(context));
    }

    static boolean isAvailable()
    {
        return NPushMessaging.isAvailable();
    }

    static void checkKeepAlive(Context context, String token)
    {
        ExecutorFactory.getSingleThreadExecutor(ExecutorType.PUSH_SERVICE).execute(new KeepAliveCheckTask(token, context));
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (NPushMessaging.ACTION_REGISTRATION.equals(action))
        {
            String token = intent.getStringExtra(NPushMessaging.EXTRA_REGISTRATION_ID);
            if (token != null)
            {
                PushPreferences.saveToken(NotificationToken.NHN_NNI, token);
                PushTokenScheduler.getInstance().scheduleTokenRequest(NotificationToken.NHN_NNI, token, 0);
            }
        }
        else if (NPushMessaging.ACTION_RECEIVE.equals(action))
        {
            PushManager.handlePushMessage(context, new PushMessage(NotificationToken.NHN_NNI, intent.getStringExtra(NPushMessaging.EXTRA_MESSAGE)));
        }
    }
}
