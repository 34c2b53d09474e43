/*
 * Network helpers for connectivity state, URL scheme handling and reading HTTP responses. The
 * connectivity checks ask ConnectivityManager for the active network. When it reports none, they
 * fall back to hasActiveConnection, which probes specific network types. isHostUrl,
 * isRequestToHost and upgradeToHttps compare against the server host from ServerManagerHolder, and
 * upgradeToHttps also depends on isMobileNetworkActive. getResponseStream unwraps gzip bodies, and
 * readStreamToString turns a stream into text.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import jp.quatenex.line.android.common.ApplicationHolder;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public final class NetworkUtils
{
  /**
   * Counts a network that is still connecting as available, unlike isNetworkConnected, which needs
   * a completed connection.
   */
  public static final boolean isNetworkAvailable()
  {
    ConnectivityManager localConnectivityManager = (ConnectivityManager)ApplicationHolder.getApplication().getSystemService("connectivity");
    NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
    if (localNetworkInfo != null)
      return localNetworkInfo.isConnectedOrConnecting();
    return hasActiveConnection(localConnectivityManager, true);
  }

  public static final boolean isNetworkConnected(Context paramContext)
  {
    ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService("connectivity");
    if (localConnectivityManager == null)
      return false;
    // Any exception from the connectivity service yields false.
    try
    {
      NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
      boolean bool = false;
      if (localNetworkInfo != null)
        bool = localNetworkInfo.isConnected();
      else
        bool = hasActiveConnection(localConnectivityManager, false);
      return bool;
    }
    catch (Exception localException)
    {
    }
    return false;
  }

  /**
   * The flag picks the test: true accepts connected-or-connecting, false only connected. Types are
   * tried in order and the first match returns true. The version check parses Build.VERSION.SDK as
   * an integer.
   */
  private static boolean hasActiveConnection(ConnectivityManager paramConnectivityManager, boolean paramBoolean)
  {
    // network types: 1 = Wi-Fi, 0 = mobile, 6 = WiMAX (only from API level 8)
    return isInfoConnected(paramConnectivityManager.getNetworkInfo(1), paramBoolean)
      || isInfoConnected(paramConnectivityManager.getNetworkInfo(0), paramBoolean)
      || ((Integer.parseInt(Build.VERSION.SDK) >= 8) && isInfoConnected(paramConnectivityManager.getNetworkInfo(6), paramBoolean))
      || isInfoConnected(paramConnectivityManager.getActiveNetworkInfo(), paramBoolean);
  }

  private static boolean isInfoConnected(NetworkInfo paramNetworkInfo, boolean paramBoolean)
  {
    return (paramNetworkInfo != null) && (paramBoolean ? paramNetworkInfo.isConnectedOrConnecting() : paramNetworkInfo.isConnected());
  }

  /**
   * Returns the active network's ConnectivityManager type, or -1 when the service or the active
   * network is missing.
   */
  public static final int getActiveNetworkType(Context paramContext)
  {
    int i = -1;
    ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService("connectivity");
    if (localConnectivityManager != null)
    {
      NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
      if (localNetworkInfo != null)
        i = localNetworkInfo.getType();
    }
    return i;
  }

  /**
   * True only when the active network is mobile or WiMAX; no active network gives false.
   */
  public static final boolean isMobileNetworkActive()
  {
    ConnectivityManager localConnectivityManager = (ConnectivityManager)ApplicationHolder.getApplication().getSystemService("connectivity");
    if (localConnectivityManager != null)
    {
      NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
      if (localNetworkInfo != null)
        return (localNetworkInfo.getType() == 0) || (localNetworkInfo.getType() == 6);
    }
    return false;
  }

  public static boolean isWifiConnected()
  {
    ConnectivityManager localConnectivityManager = (ConnectivityManager)ApplicationHolder.getApplication().getSystemService("connectivity");
    if (localConnectivityManager != null)
    {
      NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
      if (localNetworkInfo != null)
        return localNetworkInfo.getType() == 1;
    }
    return false;
  }

  /**
   * Any nonzero setting value counts as on; a missing setting defaults to 0, meaning off.
   */
  public static boolean isAirplaneModeOn()
  {
    Context localContext = ApplicationHolder.getApplication().getApplicationContext();
    int i;
    // the setting moved to Settings.Global in API level 17
    if (Build.VERSION.SDK_INT < 17)
      i = Settings.System.getInt(localContext.getContentResolver(), "airplane_mode_on", 0);
    else
      i = Settings.Global.getInt(localContext.getContentResolver(), "airplane_mode_on", 0);
    return i != 0;
  }

  /**
   * Strings starting with "http" match when "://" followed by the server host occurs anywhere in
   * them; other strings must start with the host itself. The host is fetched from
   * ServerManagerHolder on each call.
   */
  public static final boolean isHostUrl(String paramString)
  {
    return paramString.startsWith("http") ? paramString.contains("://" + ServerManagerHolder.getInstance().getServerHost()) : paramString.startsWith(ServerManagerHolder.getInstance().getServerHost());
  }

  /**
   * Matches the request URI's host, or failing that the value of the first Host header, each by
   * exact string equality with the server host.
   */
  public static boolean isRequestToHost(HttpUriRequest paramHttpUriRequest)
  {
    String str1 = ServerManagerHolder.getInstance().getServerHost();
    if (str1.equals(paramHttpUriRequest.getURI().getHost()))
      return true;
    Header localHeader = paramHttpUriRequest.getFirstHeader("Host");
    if (localHeader != null)
    {
      String str2 = localHeader.getValue();
      return str1.equals(str2);
    }
    return false;
  }

  public static final String upgradeToHttps(String paramString)
  {
    if (isHostUrl(paramString))
    {
      // on a mobile network the own host is only switched to https when the setting asks for it
      if (((!isMobileNetworkActive()) || (ServerManagerHolder.getInstance().settings.useHttpsOnMobile)) && (paramString.startsWith("http://")))
        paramString = paramString.replace("http://", "https://");
      return paramString;
    }
    if ((!isMobileNetworkActive()) && (paramString.startsWith("http://")))
      return paramString.replace("http://", "https://");
    return paramString;
  }

  /**
   * Reads with the platform default charset and ends every line with '\n', so "a\r\nb" becomes
   * "a\nb\n". An IOException is printed, and the text read so far is returned.
   */
  public static String readStreamToString(InputStream paramInputStream)
  {
    StringBuilder localStringBuilder = new StringBuilder(128);
    BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(paramInputStream));
    try
    {
      while (true)
      {
        String str = localBufferedReader.readLine();
        if (str == null)
          break;
        localStringBuilder.append(str).append('\n');
      }
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return localStringBuilder.toString();
  }

  /**
   * Wraps the entity content in a GZIPInputStream when Content-Encoding is gzip, compared ignoring
   * case; any other or missing encoding returns the content as it is.
   */
  public static InputStream getResponseStream(HttpResponse paramHttpResponse)
  {
    try
    {
      Header localHeader = paramHttpResponse.getFirstHeader("Content-Encoding");
      HttpEntity localHttpEntity = paramHttpResponse.getEntity();
      if ((localHeader != null) && (localHeader.getValue().equalsIgnoreCase("gzip")))
        return new GZIPInputStream(localHttpEntity.getContent());
      return localHttpEntity.getContent();
    }
    catch (Throwable localThrowable)
    {
      // passes checked exceptions on without declaring them
      throw sneakyThrow(localThrowable);
    }
  }

  /**
   * T is inferred as RuntimeException at the call site, so no throws clause is demanded. The cast
   * is erased at run time, so the original Throwable is thrown unchanged. The return type lets
   * callers write throw sneakyThrow(...).
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable)
    throws T
  {
    throw (T)paramThrowable;
  }
}
