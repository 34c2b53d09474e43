/*
 * Entry point for sending requests. request sends synchronously and throws when the client is
 * denied or no connection type is found. requestAsync reports a denial through the request's
 * onError and otherwise hands the request to a RequestTask on a thread pool. Both paths get a
 * connection type from ConnectionFactory, record the compact message count and send through
 * ConnectionCache.getConnection. The class also owns a lazily created HashedWheelTimer that
 * CleanupTask can release, and the registered long-polling connection used by cancelLongPolling
 * and stopLongPolling.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.jboss.netty.util.HashedWheelTimer;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

/**
 * リクエストマネージャ
 */
public final class RequestManager
{
    private static RequestManager instance;

    /**
     * Set through setLongPolling, and null while no long-polling connection is registered.
     */
    private Connection longPolling;

    private HashedWheelTimer hashedWheelTimer = null;

    private AtomicInteger compactMessageCount = new AtomicInteger();

    /**
     * Set before a CleanupTask is submitted and cleared by that task, so at most one is pending.
     */
    final AtomicBoolean cleanupScheduled = new AtomicBoolean(false);

    private RequestManager()
    {
    }

    /**
     * @return インスタンス
     */
    public static final RequestManager getInstance()
    {
        if (RequestManager.instance == null)
        {
            RequestManager.instance = new RequestManager();
        }

        return RequestManager.instance;
    }

    /**
     * @return HashedWheelTimer (遅延取得/破棄可能)
     */
    public final HashedWheelTimer getHashedWheelTimer()
    {
        // Double-checked creation: the unlocked check skips the lock once a timer exists, and the
        // second check inside the lock keeps two threads from each creating one. The timer ticks
        // once per second.
        if (this.hashedWheelTimer == null)
        {
            synchronized (this)
            {
                if (this.hashedWheelTimer == null)
                {
                    this.hashedWheelTimer = new HashedWheelTimer(1, TimeUnit.SECONDS);
                }
            }
        }

        return this.hashedWheelTimer;
    }

    final void releaseHashedWheelTimer()
    {
        if (this.hashedWheelTimer != null)
        {
            // クリア
            HashedWheelTimer timer = null;
            // The field is swapped to null under the lock, so a concurrent getHashedWheelTimer
            // creates a new timer instead of returning the one being stopped.
            synchronized (this)
            {
                timer = this.hashedWheelTimer;
                this.hashedWheelTimer = null;
            }

            // 安全に停止
            if (timer != null)
            {
                try
                {
                    // stop runs outside the lock, and any exception is reported to Analytics and
                    // not rethrown.
                    timer.stop();
                }
                catch (Exception ex)
                {
                    Analytics.createNetworkEvent(StatKey.Net_Error_UnExpected_Exception.getCode())//
                            .putString(StatKey.Api_Param_Source_Location.getRawCode(), "LSM::removeHashedWheelTimer")//
                            .putThrowable(StatKey.Api_Param_Exception.getRawCode(), ex)//
                            .send();
                }
            }
        }
    }

    public final void scheduleCleanup()
    {
        // Does nothing while a cleanup is already pending.
        if (this.cleanupScheduled.compareAndSet(false, true))
        {
            ExecutorFactory.getCachedThreadPool(ExecutorType.LEGY_COMMON).execute(new CleanupTask(this));
        }
    }

    /**
     * 指定したリクエストを送信します
     * 
     * @param request リクエスト
     * @throws DeniedException 拒否されている場合
     * @throws NoConnectionException 接続種別を取得できない場合
     */
    public final void request(HttpClientRequest request) throws DeniedException, NoConnectionException
    {
        // The denial check comes first, so a denied client never gets a connection type.
        boolean allowed = isAllowed();
        if (!allowed)
        {
            Analytics//
                    .createEvent(StatKey.Net_Error_Checked_Deny.getCode())//
                    .putString(StatKey.Api_Param_Source_Location.getCode(), "LSM::request")//
                    .send();
            throw new DeniedException();
        }

        ServiceEndpoint endpoint = request.getServiceEndpoint();
        // Long polling is allowed when the request requires it or the device is on Wi-Fi.
        boolean longPollingAllowed = isLongPollingAllowed(request);

        ConnectionType connectionType = ConnectionFactory.getInstance().getConnectionType(longPollingAllowed, endpoint);
        // With no usable connection type the request is not sent, and the caller gets
        // NoConnectionException.
        if (connectionType == null)
        {
            Analytics//
                    .createNetworkEvent(StatKey.Net_Error_UnExpected_Exception.getCode())//
                    .putString(StatKey.Api_Param_Source_Location.getCode(), "LSM::request2")//
                    .send();
            throw new NoConnectionException("connectionType is null.");
        }

        // Changes the stored count only when the endpoint is COMPACT_MESSAGE.
        this.setCompactMessageCount(endpoint, connectionType.getCompactMessageCount());
        // Gets or creates the cached connection for this type and endpoint, and sendRequest runs
        // on the caller's thread.
        ConnectionCache.getInstance().getConnection(connectionType, endpoint).sendRequest(request);
    }

    protected static boolean isLongPollingAllowed(HttpClientRequest request)
    {
        // Example: a request that does not require long polling, sent over a mobile network, gets
        // false here.
        if (request.isLongPollingRequired())
        {
            return true;
        }
        else
        {
            return isWifiConnected();
        }
    }

    /**
     * 非同期リクエストを送信します
     * 
     * @param request リクエスト
     */
    public final void requestAsync(HttpClientRequest request)
    {
        if (request == null)
        {
            throw new IllegalArgumentException("request is null");
        }

        boolean allowed = isAllowed();
        if (!allowed)
        {
            Analytics//
                    .createEvent(StatKey.Net_Error_Checked_Deny.getCode())//
                    .putString(StatKey.Api_Param_Source_Location.getCode(), "LSM::requestAsync")//
                    .send();
            // The denial goes to the request's onError instead of being thrown, and no task is
            // submitted.
            request.onError(new DeniedException());
        }
        else
        {
            // The connection lookup and the send happen later, on the pool thread inside
            // RequestTask.
            ExecutorFactory.getCachedThreadPool(ExecutorType.LEGY_REQUEST).execute(new RequestTask(this, request));
        }
    }

    /**
     * PING間隔を変更します (10未満は10にします)
     * 
     * @param pingInterval Ping間隔
     */
    public static void setPingInterval(int pingInterval)
    {
        // Every cached connection is disconnected before the new interval is set, even when the
        // value is then clamped.
        ConnectionCache.getInstance().closeAllConnections();

        // Example: 5 and 10 both become 10, while 11 is passed through.
        if (pingInterval <= 10)
        {
            pingInterval = 10;
        }
        ConnectionFactory.getInstance().setPingInterval(pingInterval);
    }

    /**
     * @return Wi-Fi接続かどうか
     */
    public static boolean isWifiConnected()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) ApplicationHolder
                .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = connectivityManager.getActiveNetworkInfo();

        // True only when there is an active network of Wi-Fi type that is connected; with no
        // active network the result is false.
        return ni != null ? ni.getType() == ConnectivityManager.TYPE_WIFI && ni.isConnected() : false;
    }

    /**
     * @return 2日以内に現在以下のバージョンで拒否されていなければtrue
     */
    private static boolean isAllowed()
    {
        boolean result = true;
        final DeniedInfo deniedInfo = PingSettings.getDeniedInfo();
        // 24*60*60*1000*2 is 172,800,000 ms, which is two days. Example: if the denial was
        // recorded one day ago at version 100, a client still on version 100 is refused. A client
        // on version 101, or a denial three days old, is allowed.
        if (deniedInfo != null && deniedInfo.getDeniedTime() + (24 * 60 * 60 * 1000 * 2) >= System.currentTimeMillis())
        {
            try
            {
                final Application application = ApplicationHolder.getApplication();
                PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_META_DATA);
                if (packageInfo.versionCode <= deniedInfo.getAppVersionCode())
                {
                    result = false;
                }
            }
            catch (PackageManager.NameNotFoundException e)
            {
                Analytics.createNetworkEvent(StatKey.Net_Error_UnExpected_Exception.getCode())//
                        .putString(StatKey.Api_Param_Source_Location.getCode(), "LSM::checkDenied")
                        .putThrowable(StatKey.Net_Param_Exception.getCode(), e)//
                        .send();
                // If the current version cannot be read, the request is refused.
                result = false;
            }
        }

        return result;
    }

    public final void cancelLongPolling(LongPollingCallback callback)
    {
        // The callback is answered below with null values unless cancellation is handed to a
        // registered connection. A null callback is never called.
        boolean vPush = callback != null;
        try
        {
            Connection longPolling = this.longPolling;
            if (longPolling != null)
            {
                longPolling.cancelLongPolling(callback);
                // Cleared only after cancelLongPolling returns, so when that call throws, the
                // callback still gets the null response.
                vPush = false;
            }
        }
        catch (Throwable ex)
        {
            Analytics.createNetworkEvent(StatKey.Net_Error_UnExpected_Exception.getCode())//
                    .putString(StatKey.Api_Param_Source_Location.getCode(), "LSM::cancelLongPolling")//
                    .putThrowable(StatKey.Net_Param_Exception.getCode(), ex)//
                    .send();
        }
        if (vPush)
        {
            callback.onResponse(null, null);
        }
    }

    protected final void setLongPolling(Connection longPolling)
    {
        this.longPolling = longPolling;
    }

    public final Connection getLongPolling()
    {
        return this.longPolling;
    }

    public final boolean stopLongPolling()
    {
        boolean result = false;
        Connection longPolling = this.longPolling;
        if (longPolling != null)
        {
            // A PushResponseCallback is shut down, and any other connection is only disconnected.
            // In both cases the reference stays set.
            if (longPolling instanceof PushResponseCallback)
            {
                ((PushResponseCallback) longPolling).shutdown();
            }
            else
            {
                longPolling.disconnect();
            }
            // True means a registered connection was stopped; false means none was set.
            result = true;
        }

        return result;
    }

    final void setCompactMessageCount(ServiceEndpoint endpoint, int value)
    {
        // Counts for other endpoints are ignored, so the value comes from the latest
        // COMPACT_MESSAGE request.
        if (endpoint == ServiceEndpoint.COMPACT_MESSAGE)
        {
            this.compactMessageCount.set(value);
        }
    }

    public final int getCompactMessageCount()
    {
        return this.compactMessageCount.get();
    }
}
