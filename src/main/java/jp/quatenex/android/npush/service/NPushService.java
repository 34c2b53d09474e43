package jp.quatenex.android.npush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import jp.quatenex.android.npush.common.NPushIntent;
import jp.quatenex.android.npush.network.NPushConnectedData;
import jp.quatenex.android.npush.network.NPushNetworkController;
import jp.quatenex.android.npush.upgrade.NPushVersionChecker;

/**
 * Keeps the push connection of the app: subscribe, unsubscribe and keep-alive requests from
 * NPushMessaging, and the reconnect alarms.
 */
public class NPushService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        if (!NPushVersionChecker.isLatestService(this)) {
            stopSelf();
            return;
        }
        NPushNetworkController.getInstance().init(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!NPushVersionChecker.isLatestService(this)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        NPushNetworkController controller = NPushNetworkController.getInstance();
        String action = intent != null ? intent.getAction() : null;
        if (NPushIntent.REQUEST_SUBSCRIBE_INTENT.equals(action)) {
            NPushConnectedData.getInstance().putSubscribe(0, intent.getStringExtra(NPushIntent.EXTRA_TARGET), intent.getStringExtra(NPushIntent.EXTRA_APP), "");
            controller.start();
        } else if (NPushIntent.REQUEST_UNSUBSCRIBE_INTENT.equals(action)) {
            NPushConnectedData.getInstance().putSubscribe(1, intent.getStringExtra(NPushIntent.EXTRA_TARGET), intent.getStringExtra(NPushIntent.EXTRA_APP), "");
            controller.unsubscribe();
        } else if (NPushIntent.REQUEST_KEEPALIVE_INTENT.equals(action)) {
            controller.checkKeepAlive();
        } else {
            controller.start();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        NPushNetworkController.getInstance().shutdown();
        super.onDestroy();
    }
}
