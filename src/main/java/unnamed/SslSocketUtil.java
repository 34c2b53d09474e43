/*
 * Opens TLS sockets to a host and port through a ResolvingSslSocketFactory built on the platform
 * SSLCertificateSocketFactory default, so the name is resolved by DnsResolver first. A new factory
 * is built for each call. If building it fails, a network error event is sent through Analytics
 * and an IOException is thrown.
 */
package unnamed;

import android.net.SSLCertificateSocketFactory;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

public final class SslSocketUtil {
	public static Socket createSocket2(String addr, int port) throws IOException
	{
		return getSslSocketFactory().createSocket(addr, port);
	}
	private static SSLSocketFactory getSslSocketFactory() throws IOException
	{
		try
		{
			return new ResolvingSslSocketFactory((SSLSocketFactory)SSLCertificateSocketFactory.getDefault());
		}
		catch(Exception exception)
		{
			Analytics.createNetworkEvent(StatKey.Net_Error_UnExpected_Exception.getCode())
					.putString(StatKey.Api_Param_Source_Location.getRawCode(), "DCS::getSSLSocketFactory")
					.putThrowable(StatKey.Net_Param_Exception.getRawCode(), exception)
					.send();

			throw new IOException("failed getSSLSocketFactory.");
		}
	}

}
