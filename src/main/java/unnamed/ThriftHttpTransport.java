/*
 * Buffers the bytes a Thrift client writes and sends them as one HTTP request on flush, with the
 * endpoint and secure flag taken from the current TalkRequestType. Each request is set up in this
 * order: setRequestType, which clears all per-request state, then optionally setCallback,
 * setQueryParams and setPendingFlag, then write and flush. Without a callback, sendRequest blocks
 * on a ResponseLatch and read() then drains the body. With a callback it returns at once, and
 * AsyncResponseHandler and ResponseCallbackAdapter later fill responseHeaders and responseStream.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Transport that buffers written bytes and sends them as one HTTP request on flush.
 */
public final class ThriftHttpTransport extends BaseTransport {

  /**
   * flush switches on this value, so setRequestType must run before flush.
   */
  private TalkRequestType requestType;
  /**
   * sendRequest snapshots and resets this buffer, so each send carries only the bytes written
   * since the previous send or setRequestType.
   */
  private final ByteArrayOutputStream requestBuffer;
  /**
   * Null selects the blocking path in sendRequest; non-null selects the asynchronous one.
   */
  private ResponseCallback callback;
  /**
   * Set from every completed response before its status is checked, so it is filled even for
   * NO_CONTENT or error responses.
   */
  Map responseHeaders;
  /**
   * Holds the body of the latest OK response. It is written by sendRequest on the blocking path
   * and by ResponseCallbackAdapter on the asynchronous one, and read() drains it.
   */
  volatile PacketBody responseStream;
  /**
   * Used by buildUrl, and kept across sends until setRequestType clears it or a setter replaces
   * it.
   */
  private Map queryParams;
  /**
   * Applies to the next request only; null leaves RequestBody's flag unset.
   */
  private Boolean pendingFlag;

  public ThriftHttpTransport() {
    requestBuffer = new ByteArrayOutputStream();
    responseStream = null;
  }

  /**
   * Besides storing the type, this drops the callback, the previous body, the buffered bytes, the
   * query parameters and the pending flag. Calling it after the other setters discards their
   * values.
   */
  public final void setRequestType(TalkRequestType requestType) {
    this.requestType = requestType;
    this.callback = null;
    responseStream = null;
    requestBuffer.reset();
    this.queryParams = null;
    pendingFlag = null;
  }

  public final void setCallback(ResponseCallback callback) {
    this.callback = callback;
  }

  public final Map getResponseHeaders() {
    return responseHeaders;
  }

  public final void setQueryParams(Map params) {
    queryParams = params;
  }

  public final void setPendingFlag(Boolean isPendingFlash) {
    pendingFlag = isPendingFlash;
  }

  /**
   * Returns -1 when there is no body or nothing is left; otherwise it copies min(available,
   * length) bytes. For example, with 10 bytes available and length 4, it returns 4 and leaves 6
   * for the next call.
   */
  @Override
  public final int read(byte[] buffer, int offset, int length) {
    if (responseStream == null) {
      return -1;
    }
    int bytesRead = responseStream.available();
    if (bytesRead <= 0) {
      return -1;
    }
    int bytesToRead = Math.min(bytesRead, length);
    responseStream.read(buffer, offset, bytesToRead);
    return bytesToRead;
  }

  @Override
  public final void write(byte[] buffer, int offset, int length) {
    requestBuffer.write(buffer, offset, length);
  }

  /**
   * Only NORMAL has no case and falls to the default. REGISTRATION, AGECHECK_REGISTRATION and the
   * *_SECURE types keep isSecure true, and only LONG_POLLING sets the longer wait. For example,
   * SHOP_SECURE gives the SHOP endpoint, secure and not long polling.
   */
  @Override
  public final void flush() {
    ServiceEndpoint endpoint = null;
    boolean isSecure = true;
    boolean isLongPolling = false;
    switch (requestType) {
      case REGISTRATION:
        endpoint = ServiceEndpoint.REGISTRATION;
        break;
      case SECURE:
        endpoint = ServiceEndpoint.NORMAL;
        break;
      case LONG_POLLING:
        endpoint = ServiceEndpoint.LONG_POLLING;
        isLongPolling = true;
        isSecure = false;
        break;
      case NORMAL_POLLING:
        endpoint = ServiceEndpoint.NORMAL_POLLING;
        isSecure = false;
        break;
      case NOTIFY_SLEEP:
        endpoint = ServiceEndpoint.NOTIFY_SLEEP;
        isSecure = false;
        break;
      case BUDDY:
        endpoint = ServiceEndpoint.BUDDY;
        isSecure = false;
        break;
      case BUDDY_SECURE:
        endpoint = ServiceEndpoint.BUDDY;
        break;
      case SHOP:
        endpoint = ServiceEndpoint.SHOP;
        isSecure = false;
        break;
      case SHOP_SECURE:
        endpoint = ServiceEndpoint.SHOP;
        break;
      case UNIFIEDSHOP:
        endpoint = ServiceEndpoint.UNIFIED_SHOP;
        isSecure = false;
        break;
      case UNIFIEDSHOP_SECURE:
        endpoint = ServiceEndpoint.UNIFIED_SHOP;
        break;
      case STICON:
        endpoint = ServiceEndpoint.STICON;
        isSecure = false;
        break;
      case STICON_SECURE:
        endpoint = ServiceEndpoint.STICON;
        break;
      case CHANNEL:
        endpoint = ServiceEndpoint.CHANNEL;
        isSecure = false;
        break;
      case CHANNEL_SECURE:
        endpoint = ServiceEndpoint.CHANNEL;
        break;
      case AGECHECK:
        endpoint = ServiceEndpoint.AGE_CHECK;
        isSecure = false;
        break;
      case AGECHECK_SECURE:
        endpoint = ServiceEndpoint.AGE_CHECK;
        break;
      case AGECHECK_REGISTRATION:
        endpoint = ServiceEndpoint.AGE_CHECK_REGISTRATION;
        break;
      case SPOT:
        endpoint = ServiceEndpoint.SPOT;
        isSecure = false;
        break;
      case SPOT_SECURE:
        endpoint = ServiceEndpoint.SPOT;
        break;
      case CALL:
        endpoint = ServiceEndpoint.CALL;
        isSecure = false;
        break;
      case CALL_SECURE:
        endpoint = ServiceEndpoint.CALL;
        break;
      case EXTERNALINTERLOCK:
        endpoint = ServiceEndpoint.EXTERNAL_INTERLOCK;
        isSecure = false;
        break;
      case EXTERNALINTERLOCK_SECURE:
        endpoint = ServiceEndpoint.EXTERNAL_INTERLOCK;
        break;
      default:
        endpoint = ServiceEndpoint.NORMAL;
        isSecure = false;
    }
    // The flag is read and cleared before sending, so it is gone even if sending throws.
    Boolean isPendingFlash = this.pendingFlag;
    this.pendingFlag = null;
    sendRequest(endpoint, isSecure, isLongPolling, isPendingFlash);
  }

  /**
   * Sends the buffered bytes to a caller-chosen endpoint. The given parameters stay set for later
   * sends, and a blocking call always uses the shorter wait.
   */
  public final void sendWithParams(ServiceEndpoint endpoint, Map params) {
    queryParams = params;
    boolean isSecure = false;
    switch (requestType) {
      case REGISTRATION:
      case SECURE:
      case BUDDY_SECURE:
      case SHOP_SECURE:
      case UNIFIEDSHOP_SECURE:
      case CHANNEL_SECURE:
      case AGECHECK_SECURE:
      case AGECHECK_REGISTRATION:
      case SPOT_SECURE:
      case CALL_SECURE:
      case EXTERNALINTERLOCK_SECURE:
        isSecure = true;
        break;
      default:
        isSecure = false;
    }
    Boolean isPendingFlash = this.pendingFlag;
    this.pendingFlag = null;
    sendRequest(endpoint, isSecure, false, isPendingFlash);
  }

  /**
   * Both branches snapshot and reset the buffer, build the URL, and read the user agent, access
   * token and access header from the current configuration and session before sending.
   */
  private void sendRequest(
      ServiceEndpoint endpoint, boolean isSecure, boolean isLongPolling, Boolean isPendingFlash) {
    if (callback == null) {
      byte[] requestBytes = requestBuffer.toByteArray();
      requestBuffer.reset();
      RequestType httpRequestType = RequestType.TALK;
      URL url = buildUrl(endpoint);
      String userAgent = ApiConfig.current.getUserAgent();
      AuthSession session = AppContext.getSession();
      String accessToken = session.getAccessToken();
      Map headers = buildHeaders(endpoint, session.getAccessHeader());
      // Created per request and counted down by SyncResponseHandler when the response completes.
      ResponseLatch latch = new ResponseLatch();
      long timeout;
      try {
        RequestBody request = new RequestBody(requestBytes);
        if (isPendingFlash != null) {
          request.setPendingFlag(isPendingFlash);
        }
        // The second HttpOptions argument is true on this blocking path and false on the
        // asynchronous one.
        HttpOptions options = new HttpOptions(isSecure, true);
        HttpClient.getInstance()
            .execute(
                httpRequestType,
                endpoint,
                url,
                userAgent,
                headers,
                request,
                options,
                new SyncResponseHandler(this, accessToken, latch));
        // long polling waits up to one hour, other requests up to five minutes
        timeout = isLongPolling ? 3600000L : 300000L;
      } catch (DeniedException e) {
        // Failures to start the request are thrown at once, before any waiting. Denial and a
        // missing connection get their own types without a cause; anything else is wrapped.
        throw new ConnectionFailedException();
      } catch (NoConnectionException e) {
        throw new NetworkException();
      } catch (Exception e) {
        throw new TransportException(e, (byte) 0);
      }
      boolean timedOut;
      try {
        timedOut = !latch.await(timeout, TimeUnit.MILLISECONDS);
      } catch (InterruptedException e) {
        throw new TransportException(e, (byte) 0);
      }
      // After a timeout the response is never read, so responseHeaders and responseStream keep
      // whatever they held.
      if (timedOut) {
        throw new TransportException("request timeout.", (byte) 0);
      }
      HttpClientResponse response = latch.response;
      ResponseStatus responseStatus = response.getStatus();
      responseHeaders = response.getHeaders();
      if (responseStatus != null) {
        switch (responseStatus) {
          case OK:
            responseStream = response.getBody();
            return;
          case NO_CONTENT:
            throw new NoContentException(responseHeaders);
          case LONGPOLLING_TIMEOUT:
            throw new LongPollingTimeoutException();
        }
      }
      // With no handled status, a carried error is mapped first, then a positive code becomes a
      // ResponseCodeException, and otherwise the message shows the status, or "null", and the
      // code.
      Throwable exception = response.getError();
      if (exception != null) {
        throw toTransportException(exception);
      } else if (response != null && response.getStatus() != null && response.getCode() > 0) {
        throw new ResponseCodeException(response.getCode());
      } else {
        String responseStatusStr =
            response.getStatus() != null ? response.getStatus().toString() : "null";
        throw new TransportException(
            "bad response status. responseStatus="
                + responseStatusStr
                + ". code="
                + response.getCode(),
            (byte) 0);
      }
    } else {
      byte[] requestBytes = requestBuffer.toByteArray();
      requestBuffer.reset();
      RequestType httpRequestType = RequestType.TALK;
      URL url = buildUrl(endpoint);
      String userAgent = ApiConfig.current.getUserAgent();
      AuthSession session = AppContext.getSession();
      String accessToken = session.getAccessToken();
      Map headers = buildHeaders(endpoint, session.getAccessHeader());
      // Captured now so the handler keeps the callback that was set at send time, even if the
      // field changes later.
      ResponseCallback responseCallback = callback;
      try {
        RequestBody request = new RequestBody(requestBytes);
        if (isPendingFlash != null) {
          request.setPendingFlag(isPendingFlash);
        }
        HttpOptions options = new HttpOptions(isSecure, false);
        HttpClient.getInstance()
            .execute(
                httpRequestType,
                endpoint,
                url,
                userAgent,
                headers,
                request,
                options,
                new AsyncResponseHandler(this, accessToken, responseCallback));
        // Returns without waiting; the outcome arrives through AsyncResponseHandler.
        return;
      } catch (Exception e) {
        throw new TransportException(e, (byte) 0);
      }
    }
  }

  /**
   * Builds a relative http URL with an empty host. Parameters are appended as key=value pairs
   * joined by "&", with values URL-encoded and keys not. For example, {a="1 b"} on path /P gives
   * /P?a=1+b, and null or empty parameters give the bare path. Keys and values must be Strings, or
   * the casts throw.
   */
  private URL buildUrl(ServiceEndpoint endpoint) throws TransportException {
    try {
      String path = null;
      if (queryParams == null || queryParams.size() == 0) {
        path = endpoint.getPath();
      } else {
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(endpoint.getPath()).append("?");
        for (Map.Entry param : (Set<Map.Entry>) queryParams.entrySet()) {
          String key = (String) param.getKey();
          String value = (String) param.getValue();
          pathBuilder
              .append(key)
              .append("=")
              .append(URLEncoder.encode(value))
              .append("&");
        }
        // drop the trailing '&'
        pathBuilder.delete(pathBuilder.length() - 1, pathBuilder.length());
        path = pathBuilder.toString();
      }
      return new URL("http", "", path);
    } catch (MalformedURLException e) {
      throw new TransportException(e, (byte) 0);
    }
  }

  /**
   * The access header is added only for non-registration endpoints. If its value is null there, an
   * analytics event is sent and the request goes out without it. The accessToken parameter
   * receives the session's access header value.
   */
  private static Map buildHeaders(ServiceEndpoint endpoint, String accessToken) {
    Map headers = new HashMap();
    headers.put("Content-Type", "application/x-thrift");
    headers.put("Accept", "application/x-thrift");
    headers.put("User-Agent", DeviceInfoUtil.getPackageVersion());
    headers.put("X-Line-Application", DeviceInfoUtil.getUserAgent());
    headers.put("x-lal", MyHomeHelper.getLocalizedMidForUser());
    if (!endpoint.isRegistration()) {
      if (accessToken != null) {
        headers.put("X-Line-Access", accessToken);
      } else {
        Analytics.createEvent(StatKey.Api_NotFound_Access_Token.getCode()).send();
      }
    }
    return headers;
  }

  /**
   * Map.get matches keys exactly, so the lowercase name is tried first and then the mixed-case
   * one. When neither header is found, or the response has no headers, the session is left
   * unchanged.
   */
  static void storeNextAccessToken(HttpClientResponse response, String currentAccessToken) {
    Map headers = response.getHeaders();
    if (headers != null) {
      String nextAccessToken = (String) headers.get("x-line-next-access");
      if (nextAccessToken == null) {
        nextAccessToken = (String) headers.get("X-Line-Next-Access");
      }
      if (nextAccessToken != null) {
        AppContext.getSession().replaceAccessToken(currentAccessToken, nextAccessToken);
      }
    }
  }

  /**
   * Types are checked in this order and the first match wins. Mapped types keep the original as
   * cause, except HttpStatusTransportException, which stores it as a field. An existing
   * TransportException is returned unchanged, and anything unmatched is wrapped.
   */
  static TransportException toTransportException(Throwable exception) {
    if (exception instanceof DeniedException) {
      return new ConnectionFailedException(exception);
    } else if (exception instanceof NoConnectionException) {
      return new NetworkException(exception);
    } else if (exception instanceof ConnectionException) {
      return new LongPollingTimeoutException(exception);
    } else if (exception instanceof HttpProtocolException) {
      return new ProtocolViolationException(exception);
    } else if (exception instanceof HttpRequestRejectedException) {
      return new RequestRejectedException(exception);
    } else if (exception instanceof HttpStatusException) {
      return new HttpStatusTransportException((HttpStatusException) exception);
    } else if (exception instanceof HttpResponseFailureException) {
      return new ResponseFailureException(exception);
    } else if (exception instanceof SocketException) {
      return new NetworkException(exception);
    } else if (exception instanceof TransportException) {
      return (TransportException) exception;
    } else {
      return new TransportException(exception, (byte) 0);
    }
  }
}
