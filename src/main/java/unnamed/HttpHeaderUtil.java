/*
 * Writes SPDY-style request headers into an HttpRequestBuilder and parses integer headers from
 * responses. Both write paths first emit five headers taken from the request, then copy the
 * connection's headers for that request, renamed or filtered through the client config's header
 * map; the session variant also adds an x-ls header.
 */
package unnamed;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class HttpHeaderUtil {
    public static final void writeHeaders(final HttpRequestBuilder writer, final HttpClientRequest request, final Connection conn) {
        writeBaseHeaders(writer, request);
        // Maps connection header names to the names actually sent, per host key.
        final Map headerMap = HttpClient.getInstance().getConfig().getHeaderMap(request.getHostKey());
        for (Map.Entry entry : (Set<Map.Entry>) conn.getHeaders(request).entrySet()) {
            String key = (String) entry.getKey();
            // host is skipped because writeBaseHeaders already wrote it.
            if (!"host".equalsIgnoreCase(key)) {
                if (headerMap.containsKey(key))
                    key = (String) headerMap.get(key);
                // Renamed or not, every key is lowercased with the default locale.
                HeaderUtil.addHeader(writer, key.toLowerCase(Locale.getDefault()), entry.getValue());
            }
        }
    }

    public static final void writeHeadersWithSession(final HttpRequestBuilder writer, final HttpClientRequest request,
            final String sessionId, final Connection conn) {
        // Without a session id or with no request options, the plain path is used and no x-ls is
        // written.
        if (sessionId == null || request.getOptions().isEmpty()) {
            writeHeaders(writer, request, conn);
            return;
        }

        writeBaseHeaders(writer, request);
        // The session id goes in x-ls unless the session type is Enc.
        if (conn.getSession().getType() != SessionType.Enc)
            HeaderUtil.addHeader(writer, "x-ls", sessionId);
        final Map headerMap = HttpClient.getInstance().getConfig().getHeaderMap(request.getHostKey(), request.getOptions());
        if (headerMap != null) {
            for (Map.Entry entry : (Set<Map.Entry>) conn.getHeaders(request).entrySet()) {
                final String key = (String) entry.getKey();
                // Here the map only filters: keys present in it are copied under their own
                // lowercased name, others are dropped, and a null map copies none.
                if (headerMap.containsKey(key))
                    HeaderUtil.addHeader(writer, key.toLowerCase(Locale.getDefault()), entry.getValue());
            }
        }
    }

    /**
     * Written in the order version, method, scheme, host, url, ahead of any connection header.
     */
    private static void writeBaseHeaders(final HttpRequestBuilder writer, final HttpClientRequest request) {
        HeaderUtil.addHeader(writer, "version", HttpClientRequest.getVersion().getValue());
        HeaderUtil.addHeader(writer, "method", request.getMethod().getValue());
        HeaderUtil.addHeader(writer, "scheme", request.getScheme());
        HeaderUtil.addHeader(writer, "host", request.getHost());
        HeaderUtil.addHeader(writer, "url", request.getUrl());
    }

    public static final int getStatus(final HttpResponse response) {
        // Stays -1 when the header is missing or not an integer, since the parse failure is
        // swallowed.
        int status = -1;
        try {
            status = Integer.parseInt(response.getHeader("status"));
        } catch (final Exception ex) {
        }
        return status;
    }

    public static final int getRetryAfter(final HttpResponse response) {
        // Same -1 fallback as getStatus for a missing or malformed retry-after.
        int retryAfter = -1;

        try {
            retryAfter = Integer.parseInt(response.getHeader("retry-after"));
        } catch (final Exception ex) {
        }

        return retryAfter;
    }

}
