/*
 * Receives an external share intent, records which app was in the foreground as a "sender" extra,
 * and forwards the intent's action, type and extras to SelectChatInnerActivity. The work happens
 * in onStartCommand itself rather than in onHandleIntent, and the service stops itself after each
 * start.
 */
package jp.quatenex.line.android.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import jp.quatenex.line.android.activity.selectchat.ExcludedAppFilter;
import jp.quatenex.line.android.activity.selectchat.SelectChatInnerActivity;

import unnamed.TopActivityUtils;

public class ReceiveExternalCheckService extends IntentService {
    public ReceiveExternalCheckService() {
        super("ReceiveExternalService");
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    protected void onHandleIntent(Intent intent) {
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle bundle = intent.getExtras();
        // An intent without extras starts no activity, and the service just stops.
        if (bundle != null) {
            String senderApp = TopActivityUtils.getTopPackageName(this);
            // For allowed apps, it waits 400 ms on the calling thread and reads the foreground
            // package again, so the second reading replaces the first.
            if (ExcludedAppFilter.isAllowedApp(senderApp)) {
                try {
                    Thread.sleep(400L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                senderApp = TopActivityUtils.getTopPackageName(this);
            }
            if (senderApp != null) {
                bundle.putString("sender", senderApp);
            }
            Intent newIntent = new Intent(this, SelectChatInnerActivity.class);
            newIntent.addFlags(268435456);
            newIntent.setAction(intent.getAction());
            newIntent.setType(intent.getType());
            newIntent.putExtras(bundle);
            startActivity(newIntent);
        }
        stopSelf();
        return 2;
    }

    public void onDestroy() {
    }
}
