/*
 * Static accessors for push and ping settings. Most are backed by a volatile field that caches a
 * value from the LEGY_STATUS preferences. A getter treats a cached value of zero or less as not
 * yet loaded and reads the preference again, so once -1 is stored every call rereads it. Setters
 * commit the preference before updating the cache, and the warm-up setters then call
 * ConnectionWarmup.reschedule.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import jp.quatenex.line.android.common.ApplicationHolder;

/**
 * Ping設定
 */
public final class PingSettings
{
    /**
     * Init means the mode is not yet resolved; getPushMode replaces it on first use.
     */
    private static volatile PushMode pushMode = PushMode.Init;

    /**
     * Stays null until a stored GcmAvailable value is found, then becomes true; nothing in this
     * class sets it back.
     */
    private static volatile Boolean gcmAvailable;

    private static volatile long lastSpdySuccessTime = 0;
    private static volatile int pingInterval = 0;
    private static volatile int bgWifiPingInterval = 0;
    private static volatile int bgMobilePingInterval = 0;
    private static volatile long connectionWarmupInfoInterval = 0;
    private static volatile long connectionWarmupSpdyInterval = 0;
    private static volatile int pingCount = 0;

    /** @return Push状態 */
    public static final PushMode getPushMode()
    {
        if (pushMode == PushMode.Init)
        {
            // A value of false gives Off and true gives On. Once resolved, the mode stays until
            // setPushMode changes it.
            Boolean value = ServerManagerHolder.getInstance().settings.pushEnabled;
            if (value == null)
            {
                pushMode = PushMode.Gcm; // 指定がない場合はGCMの挙動に従う
            }
            else if (Boolean.FALSE.equals(value))
            {
                pushMode = PushMode.Off;
            }
            else
            {
                pushMode = PushMode.On;
            }
        }
        return pushMode;
    }

    public static final void setPushMode(PushMode mode)
    {
        pushMode = mode;
    }

    /**
     * Synchronized so that only one thread at a time does the lazy load of gcmAvailable. Off falls
     * to the default branch and yields false.
     */
    public static synchronized boolean isGcmEnabled()
    {
        boolean gcmEnabled = false;
        switch (getPushMode())
        {
            case Gcm:
                // 取得済みのGCM Availabilityがあるなら使う
                if (gcmAvailable == null)
                {
                    // まだないなら sharedPrefからチェックする.
                    String sharedPrefGcmAvailable = PrefManager.getPrefs(PrefFile.SERVER_INFO_MANAGER).getString("GcmAvailable", null);
                    if (sharedPrefGcmAvailable != null) // sharedPrefに何かしらのvalueがあるなら、有効とみなす
                    {
                        gcmAvailable = true;
                    }
                }
                // When nothing is stored, gcmAvailable stays null, so Gcm mode reports false and
                // the next call checks preferences again.
                if (gcmAvailable != null)
                {
                    gcmEnabled = gcmAvailable;
                }
                break;
            case On:
                gcmEnabled = true;
                break;
            default:
                break;
        }
        return gcmEnabled;
    }

    public static final long getLastSpdySuccessTime()
    {
        // Zero means unknown, so a stored 0 is reread on every call.
        if (lastSpdySuccessTime <= 0)
        {
            lastSpdySuccessTime = PrefManager.getPrefs(PrefFile.LEGY_STATUS).getLong("lastSPDYSuccessTime", 0);
        }
        return lastSpdySuccessTime;
    }

    public static final void setLastSpdySuccessTime(long value)
    {
        final Editor editor = PrefManager.getPrefs(PrefFile.LEGY_STATUS).edit();
        editor.putLong("lastSPDYSuccessTime", value);
        // commit writes synchronously, so the preference is saved before the cached value changes.
        editor.commit();

        lastSpdySuccessTime = value;
    }

    /**
     * Ping間隔を取得します. 保存値がなければ30を返します.
     * 
     * @return Ping間隔
     */
    public static final int getPingInterval()
    {
        if (pingInterval <= 0)
        {
            pingInterval = PrefManager.getPrefs(PrefFile.LEGY_STATUS).getInt("pingInterval", 30);
            // A stored -1, as written by resetPingSettings, also falls back to 30.
            if (pingInterval <= 0)
            {
                pingInterval = 30;
            }
        }

        return pingInterval;
    }

    /**
     * 新しいPing間隔を設定します
     * 
     * @param interval Ping間隔 (0以下なら30)
     */
    public static final void setPingInterval(int interval)
    {
        // Example: both setPingInterval(0) and setPingInterval(-5) store 30.
        if (interval <= 0)
        {
            interval = 30;
        }

        final Editor editor = PrefManager.getPrefs(PrefFile.LEGY_STATUS).edit();
        editor.putInt("pingInterval", interval);
        editor.commit();

        pingInterval = interval;
    }

    /**
     * 設定した間隔(秒)をミリ秒で返す。未設定の場合はisWifiに応じたサーバ設定値を返す。
     * 
     * @param isWifi Wi-Fi接続かどうか
     * @return バックグラウンドのPing間隔
     */
    public static final long getBackgroundPingInterval(boolean isWifi)
    {
        // Each network type has its own cached value. A -1 from preferences means unset and leads
        // to the server fallback.
        final int interval;
        if (isWifi)
        {
            if (bgWifiPingInterval <= 0)
            {
                bgWifiPingInterval = PrefManager.getPrefs(PrefFile.LEGY_STATUS).getInt("bgWifiPingInterval", -1);
            }
            interval = bgWifiPingInterval;
        }
        else
        {
            if (bgMobilePingInterval <= 0)
            {
                bgMobilePingInterval = PrefManager.getPrefs(PrefFile.LEGY_STATUS).getInt("bgMobilePingInterval", -1);
            }
            interval = bgMobilePingInterval;
        }

        // 設定値があれば、それ（秒）をミリ秒に変換して返す
        if (interval > 0)
        {
            // Example: a stored 60 seconds is returned as 60,000 ms. The product is computed as an
            // int and then widened to long.
            return interval * 1000;
        }

        // 設定値がなければ、通信種別に合わせてサーバ側設定値を返す
        return isWifi ? ServerManagerHolder.getInstance().settings.bgWifiPingInterval : ServerManagerHolder.getInstance().settings.bgMobilePingInterval;
    }

    public static final void setBgMobilePingInterval(int interval)
    {
        // Values of zero or less are stored as -1, which getBackgroundPingInterval treats as
        // unset.
        if (interval <= 0)
        {
            interval = -1;
        }

        final Editor editor = PrefManager.getPrefs(PrefFile.LEGY_STATUS).edit();
        editor.putInt("bgMobilePingInterval", interval);
        editor.commit();

        bgMobilePingInterval = interval;
    }

    public static final void setBgWifiPingInterval(int interval)
    {
        if (interval <= 0)
        {
            interval = -1;
        }

        final Editor editor = PrefManager.getPrefs(PrefFile.LEGY_STATUS).edit();
        editor.putInt("bgWifiPingInterval", interval);
        editor.commit();

        bgWifiPingInterval = interval;
    }

    /**
     * @return 接続ウォームアップpingの間隔 (未設定なら-1)
     */
    public static final long getConnectionWarmupPingInterval()
    {
        // A stored 0 is returned as 0, but because it is not above zero it is reread on every
        // call.
        if (connectionWarmupInfoInterval <= 0)
        {
            connectionWarmupInfoInterval = PrefManager.getPrefs(PrefFile.LEGY_STATUS).getLong("connectionWarmupPingInterval.connectionInfo", -1);
        }
        return connectionWarmupInfoInterval;
    }

    /**
     * 接続ウォームアップpingの間隔を設定します。負の値は-1として保存します。
     *  @param interval 接続ウォームアップを実行する間隔
     */
    public static final void setConnectionWarmupPingInterval(long interval)
    {
        // Unlike the ping interval and ping count, zero is kept as zero here; only negative values
        // become -1.
        if (interval < 0)
        {
            interval = -1;
        }

        final Editor editor = PrefManager.getPrefs(PrefFile.LEGY_STATUS).edit();
        editor.putLong("connectionWarmupPingInterval.connectionInfo", interval);
        editor.commit();

        connectionWarmupInfoInterval = interval;
        ConnectionWarmup.getInstance().reschedule();
    }

    /**
     * @return SPDY設定用の接続ウォームアップpingの間隔 (未設定なら-1)
     */
    public static final long getConnectionWarmupSpdyInterval()
    {
        if (connectionWarmupSpdyInterval <= 0)
        {
            connectionWarmupSpdyInterval = PrefManager.getPrefs(PrefFile.LEGY_STATUS).getLong("connectionWarmupPingInterval.spdySetting", -1);
        }
        return connectionWarmupSpdyInterval;
    }

    public static final void setConnectionWarmupSpdyInterval(long interval)
    {
        if (interval < 0)
        {
            interval = -1;
        }

        final Editor editor = PrefManager.getPrefs(PrefFile.LEGY_STATUS).edit();
        editor.putLong("connectionWarmupPingInterval.spdySetting", interval);
        editor.commit();

        connectionWarmupSpdyInterval = interval;
        ConnectionWarmup.getInstance().reschedule();
    }

    /**
     * @return Ping送信回数
     */
    public static final int getPingCount()
    {
        // Returns -1 when no count is stored.
        if (pingCount <= 0)
        {
            pingCount = PrefManager.getPrefs(PrefFile.LEGY_STATUS).getInt("pingCount", -1);
        }
        return pingCount;
    }

    public static final void setPingCount(int count)
    {
        // A count of zero or less is saved as -1, meaning unset.
        if (count <= 0)
        {
            count = -1;
        }

        final Editor editor = PrefManager.getPrefs(PrefFile.LEGY_STATUS).edit();
        editor.putInt("pingCount", count);
        editor.commit();

        pingCount = count;
    }

    public static final void resetPingSettings()
    {
        // Writes -1 for the ping interval, the ping count and both denial keys, so getDeniedInfo
        // then returns null. The cached static fields are not changed.
        final Editor editor = PrefManager.getPrefs(PrefFile.LEGY_STATUS).edit();
        editor.putInt("pingInterval", -1);
        editor.putInt("pingCount", -1);
        editor.putInt("deniedAppVerCode", -1);
        editor.putLong("deniedTime", -1);
        editor.commit();
    }

    public static final void markDenied()
    {
        try
        {
            final Application application = ApplicationHolder.getApplication();
            // The current version code is stored, so a later install with a higher code passes the
            // version test in RequestManager.isAllowed.
            final int appVerCode = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_META_DATA).versionCode;
            final long timeStamp = System.currentTimeMillis();

            final Editor editor = PrefManager.getPrefs(PrefFile.LEGY_STATUS).edit();
            editor.putInt("deniedAppVerCode", appVerCode);
            editor.putLong("deniedTime", timeStamp);
            editor.commit();
        }
        catch (NameNotFoundException e)
        {
            // If the package lookup fails, nothing is stored and the error is only reported to
            // Analytics.
            Analytics.createNetworkEvent(StatKey.Net_Error_UnExpected_Exception.getCode())//
                    .putString(StatKey.Api_Param_Source_Location.getCode(), "LS::deniedLegy")//
                    .putThrowable(StatKey.Net_Param_Exception.getCode(), e)//
                    .send();
        }
    }

    public static final DeniedInfo getDeniedInfo()
    {
        final SharedPreferences prefs = PrefManager.getPrefs(PrefFile.LEGY_STATUS);
        final int appVerCode = prefs.getInt("deniedAppVerCode", -1);
        final long timeStamp = prefs.getLong("deniedTime", -1);
        // Both stored values must be above zero, so a missing or reset key yields null.
        return appVerCode > 0 && timeStamp > 0 ? new DeniedInfo(appVerCode, timeStamp) : null;
    }
}
