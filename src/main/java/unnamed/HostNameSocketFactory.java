/*
 * Wraps the Apache HTTP client's SSL socket factory with strict hostname verification and passes
 * every socket call through to it. Before TLS is layered over an existing socket, the requested
 * host name is written into that socket's InetAddress by reflection, so the address object carries
 * the name as well as the IP. Instances come only from create().
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.params.HttpParams;

public final class HostNameSocketFactory implements LayeredSocketFactory {
	private static final X509HostnameVerifier hostnameVerifier = new StrictHostnameVerifier();
	private final SSLSocketFactory sslFactory;

	private HostNameSocketFactory() {
		sslFactory = SSLSocketFactory.getSocketFactory();
		// Every socket produced through this instance has its host name checked by the strict
		// verifier.
		sslFactory.setHostnameVerifier(hostnameVerifier);
	}

	@Override
	public final Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort, HttpParams httpParams) throws IOException {
		return sslFactory.connectSocket(socket, host, port, localAddress, localPort, httpParams);
	}

	@Override
	public final Socket createSocket() throws IOException {
		return sslFactory.createSocket();
	}

	@Override
	public final boolean isSecure(Socket socket) {
		return sslFactory.isSecure(socket);
	}

	@Override
	public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		try
		{
			InetAddress socketAddress = socket.getInetAddress();
			// Reads the private hostName field by reflection. Any failure, such as the field being
			// absent on this runtime, is ignored, and the socket is then layered using only the
			// host argument.
			Field hostNameField = InetAddress.class.getDeclaredField("hostName");
			hostNameField.setAccessible( true );
			hostNameField.set(socketAddress, host);
		}
		catch(Exception exception) {
			//noop
		}
		
		return sslFactory.createSocket(socket, host, port, autoClose);
	}

	public static LayeredSocketFactory create()
	{
		return new HostNameSocketFactory();
	}
}
