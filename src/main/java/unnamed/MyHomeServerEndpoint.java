/*
 * Pairs a HostUrl with an integer port parsed from a string; getHost returns the HTTPS form on
 * Wi-Fi and the HTTP form otherwise.
 */
package unnamed;

import jp.quatenex.myhome.android.model.HostUrl;

final class MyHomeServerEndpoint {
	final HostUrl server;
	final int port;

	MyHomeServerEndpoint(String host, String portStr) {
		this.server = new HostUrl(host);
		this.port = Integer.parseInt(portStr);
	}

	final String getHost() {
		return NetworkUtils.isWifiConnected() ? this.server.httpsUrl : this.server.httpUrl;
	}
}
