package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.client.params.HttpClientParams;
import org.apache.http.params.HttpParams;

/**
 * Fetches a url as text. Failures are returned in the result, not thrown.
 */
public final class HttpFetcher {

    public static FetchResult fetch(String url, Map query, String charset, HttpParams params) {
        FetchResult result = new FetchResult();
        result.url = url;
        try {
            StringBuilder full = new StringBuilder(url);
            if (query != null && !query.isEmpty()) {
                full.append(url.indexOf('?') >= 0 ? '&' : '?');
                for (Iterator it = query.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) it.next();
                    full.append(URLEncoder.encode(String.valueOf(entry.getKey()), charset)).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), charset));
                    if (it.hasNext()) {
                        full.append('&');
                    }
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(full.toString()).openConnection();
            connection.setInstanceFollowRedirects(HttpClientParams.isRedirecting(params));
            try {
                result.statusCode = connection.getResponseCode();
                result.contentType = connection.getContentType();
                result.contentLength = connection.getContentLength();
                InputStream in = result.statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
                if (in != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    result.responseBody = out.toString(charset);
                }
                result.url = connection.getURL().toString();
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            result.exception = e;
            result.errorMessage = e.getMessage();
        }
        return result;
    }
}
