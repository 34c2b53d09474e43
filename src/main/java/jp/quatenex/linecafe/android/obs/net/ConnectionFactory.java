package jp.quatenex.linecafe.android.obs.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.HttpClientConfig;

/**
 * Connections to the object storage, sent with the app's user agent.
 */
public final class ConnectionFactory {
    public static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (HttpClientConfig.userAgent != null) {
            connection.setRequestProperty("User-Agent", HttpClientConfig.userAgent);
        }
        return connection;
    }
}
