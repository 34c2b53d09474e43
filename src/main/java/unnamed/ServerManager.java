/*
 * Process-wide server configuration: holds the parsed ServerInfo and resolves a URL for each
 * ServerType from the primary or backup endpoint list, with fixed defaults. It also supplies
 * request headers, region and version to the base class. getInstance creates the singleton and
 * publishes it through ServerManagerHolder. applyServerInfo replaces the parsed info, pushes the
 * warm-up ping interval and broadcasts an update, after which getServerUrl and its callers read
 * the new endpoints.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.line.android.common.access.ServerType;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

public final class ServerManager extends ServerManagerBase
{
    private static ServerManager instance;
    /**
     * The package versionName, or the fixed fallback when the lookup fails; read by
     * getVersionName.
     */
    String versionName;

    public static synchronized ServerManager getInstance()
    {
        if (instance == null)
        {
            instance = new ServerManager();
            // Published to the holder only on creation, so code that reads the holder before the
            // first getInstance gets null.
            ServerManagerHolder.setInstance(instance);
        }
        return instance;
    }

    private ServerManager()
    {
        // The base class is given the shared LEGY_COMMON cached pool as its executor.
        super.setExecutor(ExecutorFactory.getCachedThreadPool(ExecutorType.LEGY_COMMON));
        try
        {
            Context localContext = ApplicationHolder.getApplication();
            this.versionName = localContext.getPackageManager().getPackageInfo(localContext.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException localNameNotFoundException)
        {
            this.versionName = "unknown";
            // The failure is reported as an analytics event tagged with its source location rather
            // than thrown, so construction always completes.
            Analytics.createNetworkEvent(StatKey.Net_Error_UnExpected_Exception.getCode()).putString(StatKey.Api_Param_Source_Location.getCode(), "SIM::ServerManager").putThrowable(StatKey.Net_Param_Exception.getCode(), localNameNotFoundException).send();
        }
    }

    @Override
    protected final void applyServerInfo(JSONObject paramJSONObject)
    {
        // The info is swapped before the ping interval is set and the broadcast is sent, so
        // receivers of the broadcast see the new endpoints.
        serverInfo = new ServerInfo(paramJSONObject);
        PingSettings.setConnectionWarmupPingInterval((long) serverInfo.connectionWarmupPingInterval);
        BroadcastUtil.sendBroadcast(ApplicationHolder.getApplication(), new Intent("jp.quatenex.line.android.common.UpdatedConnInfoSettings"));
    }

    @Override
    public final SharedPreferences getPreferences()
    {
        return PrefManager.getPrefs(PrefFile.SERVER_INFO_MANAGER);
    }

    @Override
    protected final String resolveHost(String country, boolean useDefault, String host)
    {
        // A non-empty host is returned unchanged, and with useDefault the server name is used.
        // Otherwise VN and ID, compared ignoring case, try a country-specific property and fall
        // back to the host alias. Any other country, or a missing listener, also gets the alias.
        if (StringUtils.isEmpty(host))
            if (!useDefault)
            {
                if ((country != null) && (country.equalsIgnoreCase("VN")) && (ApplicationHolder.getListener() != null))
                {
                    host = ApplicationHolder.getListener().getProperty("TALK_SERVER_HOST_VIETNAM");
                    if (StringUtils.isEmpty(host))
                        host = ServerConfig.getServerHostAlias();
                }
                else if ((country != null) && (country.equalsIgnoreCase("ID")) && (ApplicationHolder.getListener() != null))
                {
                    host = ApplicationHolder.getListener().getProperty("TALK_SERVER_HOST_INDONESIA");
                    if (StringUtils.isEmpty(host))
                        host = ServerConfig.getServerHostAlias();
                }
                else
                {
                    host = ServerConfig.getServerHostAlias();
                }
            }
            else
            {
                host = ServerConfig.getServerName();
            }
        return host;
    }

    @Override
    protected final String getVersionName()
    {
        return this.versionName;
    }

    @Override
    public final String getSimOperator()
    {
        return DeviceInfoUtil.getSimOperator();
    }

    @Override
    protected final Map getHeaders()
    {
        HashMap localHashMap = new HashMap();
        String str = null;
        try
        {
            // A missing token is tolerated: the exception is ignored and the access header is
            // omitted.
            str = AppContext.getSettings().getAccessToken();
        }
        catch (ApiRuntimeException localApiRuntimeException)
        {
            // continue without the access header
        }
        if (str != null)
            localHashMap.put("X-Line-Access", str);
        localHashMap.put("X-Line-Application", DeviceInfoUtil.getUserAgent());
        // Locale.toString gives forms such as en_US.
        localHashMap.put("x-lal", Locale.getDefault().toString());
        // User-Agent carries the package version label, while the tab-separated descriptor goes in
        // the application header.
        localHashMap.put("User-Agent", DeviceInfoUtil.getPackageVersion());
        return localHashMap;
    }

    @Override
    public final String getObsServerUrl()
    {
        if (super.getServerInfo() == null)
            return ServerConfig.getProxyHost();
        // The backup list is chosen when no mobile network is active. With fallback set, an empty
        // slot already yields the proxy host default, and the check below covers that default
        // being empty as well.
        String str = getServerUrl(ServerType.OBS_SERVER, !NetworkUtils.isMobileNetworkActive(), true);
        if (StringUtils.isNotEmpty(str))
            return str;
        return ServerConfig.getProxyHost();
    }

    @Override
    public final RequestType getServerType(String paramString)
    {
        if (StringUtils.isEmpty(paramString))
            return null;
        // Matching uses primary URLs only, ignoring case, in the order shown, and the first match
        // wins. A type whose URL resolves to null never matches, since equalsIgnoreCase(null) is
        // false.
        if (paramString.equalsIgnoreCase(getServerUrl(ServerType.OBS_SERVER, false, true)))
            return RequestType.OBS;
        if (paramString.equalsIgnoreCase(getServerUrl(ServerType.OBS_CDN_SERVER, false, true)))
            return RequestType.CDN_OBS;
        if (paramString.equalsIgnoreCase(getServerUrl(ServerType.STICKER_CDN_SERVER, false, true)))
            return RequestType.CDN_STICKER;
        if (paramString.equalsIgnoreCase(getServerUrl(ServerType.PROFILE_CDN_SERVER, false, true)))
            return RequestType.CDN_PROFILE;
        if (paramString.equalsIgnoreCase(getServerUrl(ServerType.SHOP_CDN_SERVER, false, true)))
            return RequestType.CDN_SHOP;
        return null;
    }

    @Override
    public final String getRegion()
    {
        // The output is the SIM country, two dashes and the locale country, such as "JP--JP"; an
        // empty SIM country gives "--JP".
        StringBuffer localStringBuffer = new StringBuffer();
        try
        {
            String str1 = DeviceInfoUtil.getSimCountryIso();
            if (StringUtils.isNotEmpty(str1))
                localStringBuffer.append(str1);
            localStringBuffer.append("-");
            ObsMediaFacade.getService();
            localStringBuffer.append("-");
            Locale localLocale = ApplicationHolder.getApplication().getResources().getConfiguration().locale;
            if (localLocale != null)
            {
                String str2 = localLocale.getCountry();
                if (str2 != null)
                    localStringBuffer.append(str2.toUpperCase());
            }
        }
        catch (Exception localException)
        {
            // On an exception the partial string is logged as the cause and still returned.
            AnalyticsEvent localAnalyticsEvent = Analytics.createNetworkEvent(StatKey.Net_Error_UnExpected_Exception.getCode());
            localAnalyticsEvent.putString(StatKey.Api_Param_Source_Location.getCode(), "SIM::getRegions");
            localAnalyticsEvent.putThrowable(StatKey.Net_Param_Exception.getCode(), localException);
            localAnalyticsEvent.putString(StatKey.Net_Param_Cause.getCode(), localStringBuffer.toString());
            localAnalyticsEvent.send();
        }
        return localStringBuffer.toString();
    }

    public final String getStickerCdnUrl()
    {
        if (super.getServerInfo() == null)
            return ServerConfig.getProxyAddress();
        // The sticker type has no default URL, so an unset endpoint falls through to the proxy
        // address below.
        String str = getServerUrl(ServerType.STICKER_CDN_SERVER, false, true);
        if (StringUtils.isNotEmpty(str))
        {
            if (!str.startsWith("http"))
                str = "http://" + str;
            return str;
        }
        return ServerConfig.getProxyAddress();
    }

    public final String getServerUrl(ServerType serverType, boolean isBackup, boolean fallbackToDefault)
    {
        // Without server info, or without the requested list, the default is returned whatever
        // fallbackToDefault says.
        if (super.getServerInfo() == null)
            return getDefaultUrl(serverType);
        ServerEndpoint[] endpoints = getEndpoints(isBackup);
        if (endpoints == null)
            return getDefaultUrl(serverType);
        String url = null;
        int idx = serverType.ordinal();
        // The bounds check guards against an ordinal beyond the parsed array, and an absent slot
        // leaves url null.
        if ((idx < endpoints.length) && (endpoints[idx] != null))
            url = endpoints[idx].getUrl();
        // With fallbackToDefault false, an empty or absent endpoint comes back null or empty, so
        // callers can tell it apart from a default.
        if ((!StringUtils.isNotEmpty(url)) && (fallbackToDefault))
            url = getDefaultUrl(serverType);
        return url;
    }

    public final String getServerUrl(ServerType serverType)
    {
        return getServerUrl(serverType, false, true);
    }

    private ServerEndpoint[] getEndpoints(boolean isBackup)
    {
        // Callers must check getServerInfo first, because this dereferences it.
        return super.getServerInfo().getEndpoints(isBackup);
    }

    public final boolean isEndpointMissing(ServerType serverType)
    {
        // Reports a missing endpoint only when info exists. The primary list is used, or the
        // backup list if the primary is absent, and true means that list has no slot for the type.
        if (super.getServerInfo() == null)
            return false;
        ServerEndpoint[] endpoints = getEndpoints(false);
        if (endpoints == null)
        {
            endpoints = super.getServerInfo().getEndpoints(true);
            if (endpoints == null)
                return false;
        }
        int i = serverType.ordinal();
        return (i < endpoints.length) && (endpoints[i] == null);
    }

    private static String getDefaultUrl(ServerType serverType)
    {
        // OBS_SERVER, OBS_CDN_SERVER and SHOP_CDN_SERVER have defaults. SHOP_CDN_SERVER leaves the
        // switch and reaches the final return, while every other type returns null.
        switch (serverType)
        {
        default:
            return null;
        case OBS_SERVER:
            return ServerConfig.getProxyHost();
        case OBS_CDN_SERVER:
            return ServerConfig.getProxyUser();
        case SHOP_CDN_SERVER:
        }
        return ServerConfig.getProxyPassword();
    }

    @Override
    public final String getServiceName()
    {
        return "LAT_Android_OS";
    }
}
