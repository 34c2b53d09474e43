/*
 * Builds GET connections with the given timeouts, user agent, identity encoding and extra headers.
 * HTTPS connections are given the platform SSLCertificateSocketFactory default. Checked exceptions
 * raised while opening are rethrown unchecked through sneakyThrow, so callers of get can receive
 * an IOException that is not declared.
 */
package unnamed;

import android.net.SSLCertificateSocketFactory;
import android.os.Build;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class HttpConnections {
	/**
	 * The connection is only configured, not connected; callers must connect to it or read from it
	 * themselves.
	 */
	public static final HttpURLConnection get(String urlString, int connectTimeout, int readTimeout, String userAgent, Map headers) {
		try
		{
			HttpURLConnection conn = openConnection2(urlString, connectTimeout, readTimeout, userAgent, headers);
			conn.setRequestMethod("GET");
			return conn;
		}
		catch(Throwable throwable)
		{
			throw sneakyThrow(throwable);
		}
	}

	private static final HttpURLConnection openConnection2(String urlString, int connect_timeout, int read_timeout, String userAgent, Map headers) throws IOException {
		HttpURLConnection conn;
		
		// Below API level 8, keep-alive is switched off for the whole process through a system
		// property, so every later connection is affected too.
		if(Integer.parseInt( Build.VERSION.SDK ) < 8)
			System.setProperty("http.keepAlive", "false");

		URL url = new URL(urlString);
		conn = (HttpURLConnection)url.openConnection();
		conn.setConnectTimeout(connect_timeout);
		conn.setReadTimeout(read_timeout);
		conn.setRequestProperty("User-Agent", userAgent);
		conn.setRequestProperty("Accept-Encoding", "identity");

		if(headers != null)
			for(Iterator iterator = headers.entrySet().iterator(); iterator.hasNext();)
			{
				Map.Entry header= (Map.Entry)iterator.next();
				// Headers are applied after the defaults, so a map entry named User-Agent replaces
				// the one set above. Keys and values must be strings, or the cast fails.
				conn.setRequestProperty((String)header.getKey(), (String)header.getValue());
			}

		if(!(conn instanceof HttpsURLConnection))
			return conn;
		try
		{
			((HttpsURLConnection)conn).setSSLSocketFactory((SSLSocketFactory)SSLCertificateSocketFactory.getDefault());
		}
		catch(Exception exception)
		{
			throw new IOException("failed getSSLSocketFactory");
		}
		return conn;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable propagates unchanged. The declared
		// RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}

}
