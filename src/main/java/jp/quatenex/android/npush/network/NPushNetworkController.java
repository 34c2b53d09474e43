package jp.quatenex.android.npush.network;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.SystemClock;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.quatenex.android.npush.common.Logger;
import jp.quatenex.android.npush.common.NPushIntent;
import jp.quatenex.android.npush.library.AesPacket;
import jp.quatenex.android.npush.library.RsaCrypto;
import jp.quatenex.android.npush.register.NPushUserData;
import jp.quatenex.android.npush.service.NPushService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Drives the push connection for NPushService: lookup server, push server, session key, then
 * the subscriptions. Answers from the servers are handled one at a time on its own thread; tokens
 * and pushed messages go to the subscribing app as broadcasts.
 */
public class NPushNetworkController implements NPushSocketChannel$ReceivedPacket, NPushSocketChannel$NetworkStatusChanged {

    private static NPushNetworkController instance;

    /** Requests sent and not answered yet. */
    public final List<JSONObject> sendJsonPackets = Collections.synchronizedList(new ArrayList<JSONObject>());

    /** When the push server connection was made (0 after it was dropped). */
    public long crsTime;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Context serviceContext;
    private NetworkConnectivityReceiver connectivityReceiver;
    private volatile boolean shutdown;
    private Thread loopThread;

    public static synchronized NPushNetworkController getInstance() {
        if (instance == null) {
            instance = new NPushNetworkController();
        }
        return instance;
    }

    public Context getServiceContext() {
        return serviceContext;
    }

    public synchronized void init(Context context) {
        serviceContext = context;
        shutdown = false;
        NPushSocketChannel channel = NPushSocketChannel.getInstance();
        channel.setReceivedPacket(this);
        channel.setNetworkStatusChanged(this);
        if (connectivityReceiver == null) {
            connectivityReceiver = new NetworkConnectivityReceiver();
            context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public boolean isShutdown() {
        return shutdown;
    }

    public synchronized void shutdown() {
        shutdown = true;
        if (connectivityReceiver != null) {
            serviceContext.unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        disconnectNPushServer();
    }

    /** Connects when there is no connection; on an open session sends the pending subscriptions. */
    public void start() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (getCurrentNetworkStatus()) {
                    case 7:
                        NPushRequestApi.subscribeAllService();
                        return;
                    case 2:
                    case 5:
                    case 8:
                        // connecting: the session, once open, sends what is pending
                        return;
                    }
                    if (NPushConnectedData.getInstance().isLookup() && NPushNetworkConfig.getServerHost() != null) {
                        NPushRequestApi.connectNPushServer();
                    } else {
                        NPushRequestApi.connectLookupServer();
                    }
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
        });
    }

    public void unsubscribe() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getCurrentNetworkStatus() == 7) {
                        NPushRequestApi.unsubscribeAllService();
                    }
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
        });
    }

    public void checkKeepAlive() {
        if (getCurrentNetworkStatus() != 7) {
            start();
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NPushRequestApi.requestClientHealthCheck();
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
        });
    }

    public void connectLookupServer(JSONObject json) {
        openConnection(0, json);
    }

    public void connectNPushServer(JSONObject json) {
        openConnection(1, json);
    }

    private synchronized void openConnection(int serverType, JSONObject json) {
        joinLoop();
        try {
            if (NPushSocketChannel.getInstance().connectNPushServer(serverType, json) == 0) {
                loopThread = new Thread(NPushSocketChannel.getInstance(), "NPushSocketChannel");
                loopThread.start();
            }
        } catch (IOException e) {
            Logger.e(e);
        }
    }

    public void requestApi(JSONObject json) {
        sendJsonPackets.add(json);
        try {
            NPushSocketChannel.getInstance().sendRequestPacket(json);
        } catch (IOException e) {
            Logger.e(e);
        }
    }

    public void disconnectLookupServer() {
        disconnect();
    }

    public void disconnectNPushServer() {
        disconnect();
    }

    private void disconnect() {
        try {
            NPushSocketChannel.getInstance().disconnectNPushServer();
        } catch (IOException e) {
            Logger.e(e);
        }
        joinLoop();
    }

    /** Waits for the event loop of the closed socket to end, so it cannot touch the next one. */
    private void joinLoop() {
        Thread loop = loopThread;
        if (loop != null && loop != Thread.currentThread()) {
            try {
                loop.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public int getCurrentNetworkStatus() {
        return NPushSocketChannel.getInstance().getCurrentNetworkStatus();
    }

    /** 1 on Wi-Fi, 0 on another network, -1 with none. */
    public int getCurrentNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) serviceContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();
        if (active == null || !active.isConnected()) {
            return -1;
        }
        return active.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    /** Battery level in percent, -1 when unknown. */
    public int getCurrentBatteryLevel() {
        Intent battery = serviceContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale > 0 ? battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 / scale : -1;
    }

    /** Connects again after the stored backoff, which doubles for the next time. */
    public void scheduleBackoff() {
        long backoff = NPushUserData.getBackoff(serviceContext);
        setRetryConnectAlarmManager(backoff);
        NPushUserData.setBackoff(serviceContext, Math.min(backoff * 2, NPushUserData.MAX_BACKOFF));
    }

    public void setRetryConnectAlarmManager(long delay) {
        Intent intent = new Intent(NPushIntent.REQUEST_CONNECT_INTENT).setClass(serviceContext, NPushService.class);
        PendingIntent operation = PendingIntent.getService(serviceContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) serviceContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, operation);
    }

    @Override
    public void onNetworkStatusChanged(int status) {
        if (status == 2) {
            crsTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onReceivedPacket(final JSONObject packet) {
        Logger.i("[Recv] " + packet);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    handlePacket(packet);
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
        });
    }

    private void handlePacket(JSONObject packet) throws Exception {
        int transId = packet.optInt("transid");
        synchronized (sendJsonPackets) {
            for (Iterator<JSONObject> it = sendJsonPackets.iterator(); it.hasNext();) {
                if (it.next().optInt("transid") == transId) {
                    it.remove();
                }
            }
        }
        JSONArray params = packet.optJSONArray("parameter");
        NPushConnectedData data = NPushConnectedData.getInstance();
        switch (packet.getInt("command")) {
        case NPushProtocol.CMD_LOOKUP_CONNECT:
            disconnectLookupServer();
            NPushNetworkConfig.nPushServerAddress = new InetSocketAddress(params.getString(0), params.getInt(1));
            data.setLookup(true);
            NPushRequestApi.connectNPushServer();
            break;
        case NPushProtocol.CMD_NPUSH_CONNECT:
            data.setConnectionId(params.getString(0));
            // a new connection subscribes everything again
            for (NPushConnectedData.SubscribeInfo info : data.getSubscribeMap().values()) {
                if (info.getType() == 0) {
                    info.setSuccess(false);
                }
            }
            NPushRequestApi.sessionKeyExchange();
            break;
        case NPushProtocol.CMD_SESSION_KEY_EXCHANGE:
            AesPacket.getInstance().setSecretKey(RsaCrypto.getInstance().decrypt(packet.getString("key")));
            NPushRequestApi.useNewSessionKey();
            break;
        case NPushProtocol.CMD_USE_NEW_SESSION_KEY:
            AesPacket.getInstance().setAesSecretKey(true);
            NPushSocketChannel.getInstance().setCurrentNetworkStatus(7);
            NPushUserData.resetBackoff(serviceContext);
            NPushRequestApi.subscribeAllService();
            break;
        case NPushProtocol.CMD_SUBSCRIBE_ALL:
            for (int i = 0; params != null && i < params.length(); i++) {
                JSONArray entry = params.getJSONArray(i);
                Intent registration = new Intent(NPushIntent.REGISTRATION).setPackage(entry.getString(1))
                        .putExtra(NPushIntent.EXTRA_REGISTRATION_ID, entry.getString(2));
                serviceContext.sendBroadcast(registration);
            }
            break;
        case NPushProtocol.CMD_UNSUBSCRIBE_ALL:
            for (Iterator<NPushConnectedData.SubscribeInfo> it = data.getSubscribeMap().values().iterator(); it.hasNext();) {
                NPushConnectedData.SubscribeInfo info = it.next();
                if (info.getType() == 1 && info.getTransId() == transId) {
                    it.remove();
                }
            }
            break;
        case NPushProtocol.CMD_NOTI_PUSH_EVENT:
            Intent receive = new Intent(NPushIntent.RECEIVE).setPackage(params.getString(3))
                    .putExtra(NPushIntent.EXTRA_MESSAGE, params.getString(4));
            serviceContext.sendBroadcast(receive);
            NPushRequestApi.responseNotiPushEvent(params.getString(0), params.getString(1), 0, "");
            break;
        }
    }
}
