// Stand-in for the NPush client library's messaging entry (the NPush service is not available):
// a subscribe request is answered at once with a registration broadcast carrying a new token.
package jp.quatenex.android.npush.register;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class NPushMessaging
{
    public static final String ACTION_REGISTRATION = "jp.quatenex.android.npush.intent.REGISTRATION";
    public static final String ACTION_RECEIVE = "jp.quatenex.android.npush.intent.RECEIVE";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";
    public static final String EXTRA_MESSAGE = "message";

    private NPushMessaging()
    {
    }

    public static boolean isAvailable()
    {
        return true;
    }

    public static void requestSubscribe(Context context, String target)
    {
        Intent intent = new Intent(ACTION_REGISTRATION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_REGISTRATION_ID, target + ":" + UUID.randomUUID());
        context.sendBroadcast(intent);
    }

    public static void requestUnsubscribe(Context context, String target)
    {
    }

    public static void requestCheckKeepAlive(Context context, String target, String token)
    {
    }
}
