package jp.quatenex.android.npush.register;

import android.content.Context;
import android.content.Intent;

import jp.quatenex.android.npush.common.NPushIntent;
import jp.quatenex.android.npush.service.NPushService;

/**
 * The app's side of NPush: requests go to NPushService, which answers with the REGISTRATION and
 * RECEIVE broadcasts to the requesting package.
 */
public final class NPushMessaging
{
    public static final String ACTION_REGISTRATION = NPushIntent.REGISTRATION;
    public static final String ACTION_RECEIVE = NPushIntent.RECEIVE;
    public static final String EXTRA_REGISTRATION_ID = NPushIntent.EXTRA_REGISTRATION_ID;
    public static final String EXTRA_MESSAGE = NPushIntent.EXTRA_MESSAGE;

    private NPushMessaging()
    {
    }

    public static boolean isAvailable()
    {
        return true;
    }

    public static void requestSubscribe(Context context, String target)
    {
        context.startService(request(context, NPushIntent.REQUEST_SUBSCRIBE_INTENT, target));
    }

    public static void requestUnsubscribe(Context context, String target)
    {
        context.startService(request(context, NPushIntent.REQUEST_UNSUBSCRIBE_INTENT, target));
    }

    public static void requestCheckKeepAlive(Context context, String target, String token)
    {
        context.startService(request(context, NPushIntent.REQUEST_KEEPALIVE_INTENT, target).putExtra(NPushIntent.EXTRA_TOKEN, token));
    }

    private static Intent request(Context context, String action, String target)
    {
        return new Intent(action).setClass(context, NPushService.class)
                .putExtra(NPushIntent.EXTRA_TARGET, target).putExtra(NPushIntent.EXTRA_APP, context.getPackageName());
    }
}
