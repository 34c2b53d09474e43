package unnamed;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import jp.quatenex.line.android.common.ApplicationHolder;

/**
 * Fetches the server-info JSON from the talk server (connection-info endpoint), keeps the last one
 * in preferences and applies it: the server list goes to the subclass as ServerInfo, the
 * "settings" object becomes settings.
 */
public abstract class ServerManagerBase
{
    private static final String KEY_CONFIG = "serverConfig";
    private static final String KEY_CONFIG_NAME = "serverConfigName";
    private static final String KEY_CONFIG_TIME = "serverConfigTime";

    public volatile ServerInfo serverInfo;
    public volatile ServerSettings settings = new ServerSettings(null);
    public volatile ServerSettings config = settings;
    private ExecutorService executor;

    protected final void setExecutor(ExecutorService executor)
    {
        this.executor = executor;
    }

    protected abstract void applyServerInfo(JSONObject json);

    public abstract SharedPreferences getPreferences();

    protected abstract String resolveHost(String country, boolean useDefault, String host);

    protected abstract String getVersionName();

    public abstract String getSimOperator();

    protected abstract Map getHeaders();

    public abstract String getObsServerUrl();

    public abstract RequestType getServerType(String host);

    public abstract String getRegion();

    public abstract String getServiceName();

    public final ServerInfo getServerInfo()
    {
        return serverInfo;
    }

    public final RequestType getRequestType(String host)
    {
        return getServerType(host);
    }

    /** The talk server host for the device's country. */
    public final String getServerHost()
    {
        return resolveHost(Locale.getDefault().getCountry(), false, null);
    }

    public final String getHost()
    {
        return getServerHost();
    }

    public final void saveConfig(String json, String name, long time)
    {
        getPreferences().edit().putString(KEY_CONFIG, json).putString(KEY_CONFIG_NAME, name).putLong(KEY_CONFIG_TIME, time).commit();
    }

    /** Applies the saved server-info JSON; nothing happens when none is saved or it does not parse. */
    public final void applyConfig()
    {
        String saved = getPreferences().getString(KEY_CONFIG, null);
        if (saved == null)
            return;
        try
        {
            JSONObject json = new JSONObject(saved);
            ServerSettings newSettings = new ServerSettings(json.optJSONObject("settings"));
            settings = newSettings;
            config = newSettings;
            applyServerInfo(json);
        }
        catch (JSONException e)
        {
        }
    }

    public final void clearCache() throws IOException
    {
        getPreferences().edit().remove(KEY_CONFIG).remove(KEY_CONFIG_NAME).remove(KEY_CONFIG_TIME).commit();
        serverInfo = null;
        settings = new ServerSettings(null);
        config = settings;
    }

    /** Fetches the server info from the talk server in the background, then saves and applies it. */
    public final void refresh()
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    String body = fetch(ApplicationHolder.getListener().getProperty("TALK_SERVER_PROTOCOL") + "://"
                            + ApplicationHolder.getListener().getProperty("TALK_SERVER_HOST") + ServiceEndpoint.CONN_INFO.getPath());
                    if (body != null)
                    {
                        saveConfig(body, getServiceName(), System.currentTimeMillis());
                        applyConfig();
                    }
                }
                catch (IOException e)
                {
                }
            }
        });
    }

    private String fetch(String url) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(NetworkUtils.upgradeToHttps(url)).openConnection();
        try
        {
            Map headers = getHeaders();
            for (Iterator it = headers.entrySet().iterator(); it.hasNext();)
            {
                Map.Entry entry = (Map.Entry) it.next();
                connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            if (connection.getResponseCode() != 200)
                return null;
            InputStream in = connection.getInputStream();
            return NetworkUtils.readStreamToString(in);
        }
        finally
        {
            connection.disconnect();
        }
    }
}
