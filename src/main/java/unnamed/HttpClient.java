package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

/**
 * Shared client of the LEGY gateway. Each request runs on the LEGY request pool over one
 * HttpURLConnection; with a stream callback the body is passed on in chunks, otherwise it comes
 * with the completion.
 */
public final class HttpClient {
    private static final HttpClient instance = new HttpClient();
    private static final int CHUNK_SIZE = 16384;

    private final ExecutorService executor = ExecutorFactory.getCachedThreadPool(ExecutorType.LEGY_REQUEST);

    public static HttpClient getInstance() {
        return instance;
    }

    private final WifiNetworkChecker wifiNetworkChecker = new WifiNetworkChecker();

    private final SessionStatusManager sessionStatusNotifier = new SessionStatusManager();

    public WifiNetworkChecker getWifiNetworkChecker() {
        return wifiNetworkChecker;
    }

    public SessionStatusManager getSessionStatusNotifier() {
        return sessionStatusNotifier;
    }

    private final ExceptionNotifier exceptionNotifier = new ExceptionNotifier();

    public ExceptionNotifier getExceptionNotifier() {
        return exceptionNotifier;
    }

    public void send(final RequestType requestType, final ServiceEndpoint endpoint, final URL url, final String method, final Map headers,
            final RequestBody body, final HttpOptions options, final AsyncResult onComplete, final ResponseStreamCallback onData) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpClientRequest request = new HttpClientRequest(url, method, headers);
                HttpClientResponse response = execute(resolve(requestType, endpoint, url), method, headers, body, onData);
                if (onComplete != null) {
                    onComplete.onComplete(request, response);
                }
            }
        });
    }

    /**
     * A URL with an empty host names only a path (CMS calls through the talk proxy): it goes to the
     * host of the request type's setting (for example PUBLIC_LINE_CMS_SERVER_HOST), else to the
     * talk server, under the endpoint's path.
     */
    private static URL resolve(RequestType requestType, ServiceEndpoint endpoint, URL url) {
        if (url.getHost().length() > 0 || ApplicationHolder.getListener() == null) {
            return url;
        }
        String host = requestType == null ? null : ApplicationHolder.getListener().getProperty(requestType.name() + "_SERVER_HOST");
        if (host == null) {
            host = ApplicationHolder.getListener().getProperty("TALK_SERVER_HOST");
        }
        try {
            return new URL(ApplicationHolder.getListener().getProperty("TALK_SERVER_PROTOCOL") + "://" + host
                    + endpoint.getPath() + url.getFile());
        } catch (MalformedURLException e) {
            return url;
        }
    }

    HttpClientResponse execute(URL url, String method, Map headers, RequestBody body, ResponseStreamCallback onData) {
        HttpURLConnection connection = null;
        int status = 0;
        long contentLength = -1L;
        Map responseHeaders = new HashMap();
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(method != null ? method : "GET");
            if (headers != null) {
                for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
                    Map.Entry entry = (Map.Entry) it.next();
                    connection.setRequestProperty((String) entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            if (body != null && body.length > 0) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                if (!writeBody(body, out)) {
                    return new HttpClientResponse(0, ResultCode.CANCELED, -1L, responseHeaders, null);
                }
                out.close();
            }
            status = connection.getResponseCode();
            contentLength = connection.getContentLengthLong();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                if (entry.getKey() != null && !entry.getValue().isEmpty()) {
                    responseHeaders.put(entry.getKey().toLowerCase(), entry.getValue().get(0));
                }
            }
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (onData != null) {
                onData.onResponse(new HttpClientResponse(status, ResultCode.OK, contentLength, responseHeaders, null));
                Connection stream = new Connection();
                byte[] buf = new byte[CHUNK_SIZE];
                int index = 0;
                int n;
                while (in != null && !stream.aborted && (n = in.read(buf)) > 0) {
                    byte[] chunk = new byte[n];
                    System.arraycopy(buf, 0, chunk, 0, n);
                    onData.onBodyData(new PacketBody(chunk), contentLength, stream, index++);
                }
                return new HttpClientResponse(status, stream.aborted ? ResultCode.CANCELED : ResultCode.OK, contentLength, responseHeaders, null);
            }
            ByteArrayOutputStream collected = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[CHUNK_SIZE];
                int n;
                while ((n = in.read(buf)) > 0) {
                    collected.write(buf, 0, n);
                }
            }
            return new HttpClientResponse(status, ResultCode.OK, contentLength, responseHeaders, collected.toByteArray());
        } catch (IOException e) {
            exceptionNotifier.notifyException(e);
            return new HttpClientResponse(status, ResultCode.NETWORK_ERROR, contentLength, responseHeaders, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static boolean writeBody(RequestBody body, OutputStream out) throws IOException {
        if (body.bytes != null) {
            out.write(body.bytes);
            return body.progressCallback == null || body.progressCallback.onTransfer(body.length, body.length);
        }
        byte[] buf = new byte[CHUNK_SIZE];
        long sent = 0L;
        int n;
        while (sent < body.length && (n = body.stream.read(buf, 0, (int) Math.min(buf.length, body.length - sent))) > 0) {
            out.write(buf, 0, n);
            sent += n;
            if (body.progressCallback != null && !body.progressCallback.onTransfer(sent, body.length)) {
                return false;
            }
        }
        return true;
    }
}
