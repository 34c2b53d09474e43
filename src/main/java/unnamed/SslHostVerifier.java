/*
 * Checks a TLS socket's session against the expected host name using the platform's default HTTPS
 * hostname verifier. On a mismatch, it throws an SSLHandshakeException naming the peer principal
 * it found.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

public final class SslHostVerifier
{
	public static void verifyHostname(String hostname, SSLSocket socket) throws SSLHandshakeException, SSLPeerUnverifiedException
	{
		HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
		SSLSession session = socket.getSession();
		if(!verifier.verify(hostname, session))
			throw new SSLHandshakeException("Expected " + hostname + ", but found " + session.getPeerPrincipal());
	}
}
