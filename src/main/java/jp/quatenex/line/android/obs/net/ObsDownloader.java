/*
 * Downloads objects and fetches RtsInfo over ObsConnection. Each public entry point picks a
 * ConnectionType, runs its internal worker, and on ObsRetryException picks a new type from the
 * failed one and runs the worker exactly once more; a second retry signal ends in AssertionError.
 * Every outcome that is not success is reported as an analytics event tagged with a source
 * location before it is thrown or returned.
 */
package jp.quatenex.line.android.obs.net;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import jp.quatenex.line.android.common.access.ObsMediaFacade;
import unnamed.Analytics;
import unnamed.AnalyticsEvent;
import unnamed.InsufficientSpaceException;
import unnamed.MovieException;
import unnamed.NetworkUtils;
import unnamed.ServerManagerHolder;
import unnamed.StatKey;

public final class ObsDownloader {
  /**
   * Shortcut with no progress listener, cancel signal or object type and with range requests off;
   * the last flag goes to the download parameter.
   */
  public static final void download(String url, OutputStream output,
      boolean resume) throws IOException, CancelException, InsufficientSpaceException,
      MovieException {
    download(url, output, null, null, false, resume, null);
  }

  public static final void download(String url, OutputStream output,
      ProgressListener progressListener,
      CancelSignal cancelSignal, boolean rangeRequest, boolean download, ObjectType objectType)
      throws IOException, CancelException, InsufficientSpaceException, MovieException {

    // The object type only shapes this first choice; the retry below passes null for it and passes
    // the failed type instead.
    ConnectionType connectionType = ObsRequestFactory
        .selectRequestType(url, null, null, objectType);
    try {
      downloadInternal(url, output, progressListener, cancelSignal, rangeRequest, download,
          connectionType);
    } catch (ObsRetryException e) {

      connectionType = ObsRequestFactory.selectRequestType(url, connectionType, null, null);
      try {
        downloadInternal(url, output, progressListener, cancelSignal, rangeRequest, download,
            connectionType);
      } catch (ObsRetryException e2) {
        throw new AssertionError("Should not happen: " + e2);
      }
    }
  }

  private static final void downloadInternal(String url, OutputStream output,
      ProgressListener progressListener,
      CancelSignal cancelSignal, boolean rangeRequest, boolean download,
      ConnectionType connectionType) throws IOException, ObsRetryException, CancelException,
      InsufficientSpaceException, MovieException {
    // A cancellation seen here is thrown before the try block, so it is neither logged nor tied to
    // any connection.
    StreamUtils.throwIfCancelled(cancelSignal);

    ObsConnection con = null;
    int responseCode = 0;
    try {
      // With the download flag set, no access header is sent and failover is on only for host URLs
      // while keep-alive is enabled in the server settings; without it, the access header is sent
      // and failover is always on.
      if (download) {
        if (NetworkUtils.isHostUrl(url)
            && ServerManagerHolder.getInstance().settings.keepAliveEnabled) {
          con = ObsRequests.openGet(url, false, true, connectionType);
        } else {
          con = ObsRequests.openGet(url, false, false, connectionType);
        }
      } else {
        con = ObsRequests.openGet(url, true, true, connectionType);
      }

      con.downloadTo(output, rangeRequest);

      // Any status other than 200 is logged as location 1 and thrown from inside the try, so the
      // IOException catch below also sees it and logs it a second time as location 2.
      responseCode = con.executeWithProgress(progressListener, cancelSignal);
      if (responseCode == HttpURLConnection.HTTP_OK) {
        return;
      } else {
        AnalyticsEvent event = Analytics
            .createApiEvent(StatKey.Api_Obs_Download_Error.getCode());
        event.putString(StatKey.Api_Param_Source_Location.getRawCode(), "OBSD::download::1");
        event.putString(StatKey.Api_Param_Exception.getRawCode(), String
            .format("responseCode=%d url=%s", responseCode, url));
        event.send();
        // 404 and 403 become TransferException and every other status a plain IOException, so
        // callers can tell a missing or forbidden object from other failures.
        if (responseCode == 404 || responseCode == 403) {
          throw new TransferException("ResponseCode is not OK. responseCode=" + responseCode);
        } else {
          throw new IOException("ResponseCode is not OK. responseCode=" + responseCode);
        }
      }
    } catch (IOException e) {
      AnalyticsEvent event = Analytics.createApiEvent(StatKey.Api_Obs_Download_Error.getCode());
      event.putString(StatKey.Api_Param_Source_Location.getRawCode(), "OBSD::download::2");
      event.putThrowable(StatKey.Api_Param_Exception.getRawCode(), e);
      event.send();
      // A 401 returned by executeWithProgress arrives here through the IOException thrown above;
      // when getStatusCode reports 401 it is rethrown as UnauthorizedException, and any other
      // IOException is rethrown unchanged.
      responseCode = con.getStatusCode();
      if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {

        ObsMediaFacade.isOnline();

        throw new UnauthorizedException("ResponseCode=" + responseCode + " UNAUTHORIZED.");
      } else {
        throw e;
      }
    } catch (CancelException e) {
      AnalyticsEvent event = Analytics.createApiEvent(StatKey.Api_Obs_Download_Error.getCode());
      event.putString(StatKey.Api_Param_Source_Location.getRawCode(), "OBSD::download::3");
      event.putThrowable(StatKey.Api_Param_Exception.getRawCode(), e);
      event.send();
      throw e;
    } catch (OutOfMemoryError e) {
      // The memory error is logged and wrapped in an IOException; thrown from a catch clause, it
      // goes past the IOException handler above.
      System.gc();
      AnalyticsEvent event = Analytics.createApiEvent(StatKey.Api_Obs_Download_Error.getCode());
      event.putString(StatKey.Api_Param_Source_Location.getRawCode(), "OBSD::download::4");
      event.putThrowable(StatKey.Api_Param_Exception.getRawCode(), e);
      event.send();
      throw new IOException(e);
    } finally {
      // ObsRetryException is not caught in this method, so the connection is still closed here
      // before download picks a new type and retries.
      if (con != null) {
        con.close();
      }
    }
  }

  /**
   * Same two-attempt retry as download, but with no object type for the first choice of
   * connection.
   */
  public static final RtsInfo requestRtsInfo(String url, ObsParams params, final Map headers) {

    ConnectionType connectionType = ObsRequestFactory.selectRequestType(url, null, null, null);
    try {
      return requestRtsInfoInternal(url, params, headers, connectionType);
    } catch (ObsRetryException e) {

      connectionType = ObsRequestFactory.selectRequestType(url, connectionType, null, null);
      try {
        return requestRtsInfoInternal(url, params, headers, connectionType);
      } catch (ObsRetryException e2) {
        throw new AssertionError("Should not happen: " + e2);
      }
    }
  }

  private static final RtsInfo requestRtsInfoInternal(String url, ObsParams params,
      final Map headers,
      ConnectionType connectionType) throws ObsRetryException {
    RtsInfo rtsInfo = null;
    ObsConnection con = null;

    try {
      con = ObsRequests.openPostWithHeaders(url, headers, connectionType);
      // The query string built from params, after device info is added, is handed to
      // setContentType once the connection is open.
      con.connect();

      params.setDeviceInfo();
      con.setContentType(params.toQueryString());

      // getResponseCode may throw ObsRetryException, which leaves this method and starts the retry
      // in requestRtsInfo.
      int responseCode = con.getResponseCode();
      if (responseCode == HttpURLConnection.HTTP_OK) {
        String body = con.readResponseBody();
        try {
          rtsInfo = new RtsInfo(new JSONObject(body), responseCode);
        } catch (JSONException e) {
          e.printStackTrace();
          AnalyticsEvent event = Analytics.createApiEvent(StatKey.Api_Obs_Download_Error.getCode());
          event
              .putString(StatKey.Api_Param_Source_Location.getRawCode(), "OBSD::requestRtsInfo::2");
          event.putThrowable(StatKey.Api_Param_Exception.getRawCode(), e);
          event.send();
        }
      } else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
        // 404 yields an RtsInfo with no JSON body, status 404 and the message "NOT FOUND OR
        // EXPIRED" instead of an error.
        rtsInfo = new RtsInfo(null, responseCode);
        rtsInfo.setStatusCode(responseCode);
        rtsInfo.setMessage("NOT FOUND OR EXPIRED");
      } else {
        // This RtsInfo is assigned before the throw, and the catch below handles that IOException,
        // so any other status returns an RtsInfo with a null body and that status.
        rtsInfo = new RtsInfo(null, responseCode);
        AnalyticsEvent event = Analytics.createApiEvent(StatKey.Api_Obs_Download_Error.getCode());
        event.putString(StatKey.Api_Param_Source_Location.getRawCode(), "OBSD::requestRtsInfo::3");
        event.putString(StatKey.Api_Param_Exception.getRawCode(), String
            .format("responseCode=%d url=%s", responseCode, url));
        event.send();
        throw new IOException("ResponseCode is not CREATED(201). responseCode=" + responseCode);
      }
    } catch (IOException e) {
      e.printStackTrace();
      AnalyticsEvent event = Analytics.createApiEvent(StatKey.Api_Obs_Download_Error.getCode());
      event.putString(StatKey.Api_Param_Source_Location.getRawCode(), "OBSD::requestRtsInfo::4");
      event.putThrowable(StatKey.Api_Param_Exception.getRawCode(), e);
      event.send();
    } finally {
      con.close();
    }
    // Null is returned when the 200 body is not valid JSON or an IOException occurs before any
    // RtsInfo is built.
    return rtsInfo;
  }
}
