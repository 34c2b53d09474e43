/*
 * Builds configured ObsConnection objects for GET and POST requests through ObsRequestFactory.
 * Each open method sets the method, timeouts and standard headers before returning, so the caller
 * only adds a body or sink and runs the request. applyHeaders writes any caller-supplied headers
 * first and then fills in defaults only for the keys the caller did not provide.
 */
package jp.quatenex.line.android.obs.net;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.access.ObsMediaFacade;
import unnamed.DeviceInfoUtil;
import unnamed.StringUtils;

public final class ObsRequests {
  /**
   * GET uses a 10-second connect timeout and a 60-second read timeout.
   */
  public static ObsConnection openGet(String url, boolean setAccessHeader, boolean failover,
      ConnectionType connectionType) throws IOException {

    disableKeepAliveOnOldApi();

    ObsConnection con = ObsRequestFactory.createRequest(url, failover, connectionType);

    con.setMethod("GET");
    con.setConnectTimeout(10 * 1000);
    con.setReadTimeout(60 * 1000);
    applyHeaders(con, null, setAccessHeader);

    return con;
  }

  /**
   * POST with 120-second connect and read timeouts, failover always on and the access header
   * always requested; an X-Line-Carrier header is added only when getNetworkInfo returns a
   * non-empty string.
   */
  public static final ObsConnection openPost(String url, ConnectionType connectionType)
      throws IOException {

    disableKeepAliveOnOldApi();

    ObsConnection con = ObsRequestFactory
        .createRequest(url, true, connectionType);

    con.setMethod("POST");
    con.setConnectTimeout(120 * 1000);
    con.setReadTimeout(120 * 1000);
    con.setDoOutput();
    applyHeaders(con, null, true);

    String carrier = getNetworkInfo();
    if (StringUtils.isNotEmpty(carrier)) {
      setHeader(con, "X-Line-Carrier", carrier);
    }

    return con;
  }

  /**
   * Unlike openPost, this neither disables keep-alive on old platforms nor adds the carrier
   * header, and the caller's headers take precedence over the defaults.
   */
  public static final ObsConnection openPostWithHeaders(String url, final Map headers,
      ConnectionType connectionType)
      throws IOException {

    ObsConnection con = ObsRequestFactory.createRequest(url, true, connectionType);

    con.setMethod("POST");
    con.setConnectTimeout(120 * 1000);
    con.setReadTimeout(120 * 1000);
    con.setDoOutput();
    applyHeaders(con, headers, true);

    return con;
  }

  /**
   * Returns null when channelToken is empty, even if setAccessHeader is true; passed on to
   * applyHeaders, null means only default headers are set.
   */
  public static final Map buildHeaders(String channelToken, boolean setAccessHeader) {
    Map result = null;

    if (StringUtils.isNotEmpty(channelToken)) {
      result = new HashMap();
      result.put("X-Line-ChannelToken", channelToken);
      if (setAccessHeader) {
        result.put("X-Line-Access", ObsMediaFacade.getLocale());
      }
    }

    return result;
  }

  /**
   * An operator string S with network type 0 and subtype 13 gives "S,0-13". With no SIM operator
   * the result is "0-13", with no active network it is just S, and with neither it is empty.
   */
  public static String getNetworkInfo() {
    final String simOperator = DeviceInfoUtil.getSimOperator();

    StringBuilder sb = new StringBuilder();
    if (StringUtils.isNotEmpty(simOperator)) {
      sb.append(simOperator);
    }

    ConnectivityManager cm = (ConnectivityManager) ApplicationHolder
        .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm.getActiveNetworkInfo();
    if (info != null) {
      if (sb.length() > 0) {
        sb.append(",");
      }
      sb.append(info.getType()).append("-").append(info.getSubtype());
    }

    return sb.toString();
  }

  /**
   * X-Line-Access is skipped when the caller supplies X-Line-ChannelToken, not when the caller
   * supplies X-Line-Access itself.
   */
  private static final void applyHeaders(ObsConnection con, final Map headers,
      boolean setAccessHeader) {
    boolean isExplicitChannelToken;
    boolean isExplicitApplication;
    boolean isExplicitUserAgent;

    final Application application = ApplicationHolder.getApplication();

    if (headers != null) {
      isExplicitChannelToken = false;
      isExplicitApplication = false;
      isExplicitUserAgent = false;

      // The map is raw, so every key and value must be a String, or this loop throws
      // ClassCastException.
      for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) headers.entrySet()) {
        setHeader(con, entry.getKey(), entry.getValue());

        if ("X-Line-ChannelToken".equals(entry.getKey())) {
          isExplicitChannelToken = true;
        } else if ("User-Agent".equals(entry.getKey())) {
          isExplicitUserAgent = true;
        } else if ("X-Line-Application".equals(entry.getKey())) {
          isExplicitApplication = true;
        }
      }
    } else {
      isExplicitChannelToken = false;
      isExplicitUserAgent = false;
      isExplicitApplication = false;
    }

    if (setAccessHeader && !isExplicitChannelToken) {
      setHeader(con, "X-Line-Access", ObsMediaFacade.getLocale());
    }

    if (!isExplicitApplication) {
      setHeader(con, "X-Line-Application", DeviceInfoUtil.buildUserAgent(application));
    }

    if (!isExplicitUserAgent) {
      setHeader(con, "User-Agent", DeviceInfoUtil.getPackageVersion());
    }
  }

  private static void setHeader(ObsConnection con, String key, String value) {
    con.setHeader(key, value);
  }

  /**
   * On API levels below 8 this sets a process-wide system property, which affects every later
   * connection; nothing here sets it back.
   */
  private static void disableKeepAliveOnOldApi() {
    if (Build.VERSION.SDK_INT < 8) {
      System.setProperty("http.keepAlive", "false");
    }
  }
}
