package jp.quatenex.line.android.service.push;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.quatenex.android.npush.register.NPushMessaging;
import unnamed.NotificationToken;

/**
 * Common part of the GCM and NNI receivers: asks the push channel for a registration token.
 */
abstract class BasePushReceiver extends BroadcastReceiver
{
    static final String NNI_TARGET = "lineat";

    static void requestRegister(Context context, NotificationToken token)
    {
        if (token == NotificationToken.NHN_NNI)
        {
            NPushMessaging.requestSubscribe(context, NNI_TARGET);
            return;
        }
        Intent intent = new Intent(C2DMReceiver.ACTION_REGISTER);
        intent.setPackage(C2DMReceiver.GCM_PACKAGE);
        intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        context.startService(intent);
    }
}
