package unnamed;

import jp.quatenex.myhome.android.model.HostUrl;

final class ServerEndpoint2 {
	final HostUrl server;
	final int port;

	ServerEndpoint2(String host, String portStr) {
		this.server = new HostUrl(host);
		// portStr must be a decimal integer; otherwise parseInt throws NumberFormatException.
		this.port = Integer.parseInt(portStr);
	}

	final String getHost() {
		// Decided per call by Wi-Fi state.
		return NetworkUtils.isWifiConnected() ? this.server.httpsUrl : this.server.httpUrl;
	}
}
