/*
 * Wraps an SSLSocketFactory so host names are first resolved through DnsResolver. When resolution
 * yields an address, the delegate connects to that literal address, and the session is then
 * checked against the original host name by SslHostVerifier. Otherwise the delegate receives the
 * name unchanged. Address-only createSocket calls always throw, since there is no host name to
 * check.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

final class ResolvingSslSocketFactory extends SSLSocketFactory {
	final SSLSocketFactory delegate;
	ResolvingSslSocketFactory(SSLSocketFactory factory)
	{
		delegate = factory;
	}

	@Override
	public final String[] getDefaultCipherSuites()
	{
		return delegate.getDefaultCipherSuites();
	}

	@Override
	public final String[] getSupportedCipherSuites()
	{
		return delegate.getSupportedCipherSuites();
	}

	@Override
	public final Socket createSocket(InetAddress address, int port) throws SSLHandshakeException {
		throw new SSLHandshakeException("Hostname not verifiable: address = " + address + ", port = " + port);
	}

	@Override
	public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws SSLHandshakeException {
		throw new SSLHandshakeException("Hostname not verifiable: address = " + address + ", port = " + port + ", localAddress = " + localAddress + ", localPort = " + localPort);
	}

	@Override
	public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		InetAddress resolvedAddress = DnsResolver.getInstance().resolve(host);
		Object result;
		if(resolvedAddress != null)
		{
			// The delegate sees only the address string, so the host name has to be verified
			// separately, right after the socket is created.
			result = (SSLSocket)delegate.createSocket(socket, resolvedAddress.getHostAddress(), port, autoClose);
			// getSession starts the handshake if it has not yet run, so a name mismatch surfaces
			// here as an SSLHandshakeException.
			SslHostVerifier.verifyHostname(host, (SSLSocket)result);
		}
		else
		{
			// With no resolved address, the delegate handles the name itself and no extra check is
			// made here.
			result = delegate.createSocket(socket, host, port, autoClose);
		}

		return (Socket)result;
	}

	@Override
	public final Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
		InetAddress resolvedAddress = DnsResolver.getInstance().resolve(host);
		Object result;
		if(resolvedAddress != null)
		{
			result = (SSLSocket)delegate.createSocket(resolvedAddress.getHostAddress(), port, localAddress, localPort);
			try {
				SslHostVerifier.verifyHostname(host, (SSLSocket)result);
			} catch (IOException | RuntimeException e) {
				// The socket is closed before rethrowing so a rejected connection does not stay
				// open. Close errors are dropped so the verification error is the one reported.
				try { ((SSLSocket)result).close(); } catch (IOException ignored) { }
				throw e;
			}
		}
		else
		{
			result = delegate.createSocket(host, port, localAddress, localPort);
		}

		return (Socket)result;
	}

	@Override
	public final Socket createSocket(String host, int port) throws IOException {
		InetAddress resolvedAddress = DnsResolver.getInstance().resolve(host);
		Object result;
		if(resolvedAddress != null)
		{
			result = (SSLSocket)delegate.createSocket(resolvedAddress.getHostAddress(), port);
			try {
				SslHostVerifier.verifyHostname(host, (SSLSocket)result);
			} catch (IOException | RuntimeException e) {
				try { ((SSLSocket)result).close(); } catch (IOException ignored) { }
				throw e;
			}
		}
		else
		{
			result = delegate.createSocket(host, port);
		}

		return (Socket)result;
	}
}
