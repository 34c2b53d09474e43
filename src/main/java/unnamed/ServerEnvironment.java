/*
 * Server tiers, each carrying four host names, plus static builders for the OBS base URL and the
 * API URL; both builders read their hosts from AppSession, not from these constants.
 */
package unnamed;

public enum ServerEnvironment {
    ALPHA("beta-board-api.example", "beta-memo-api.example", "alpha-gateway.example",
            "alpha-profile.example"),
    BETA("board-api.example", "memo-api.example", "beta-gateway.example", "beta-profile.example"),
    RC("rc-board-api.example", "rc-memo-api.example", "stage-gateway.example", "stage-profile.example"),
    RELEASE("board-api.example", "memo-api.example", "gateway.example", "profile.example");

    String cafeApiHost;
    String noteApiHost;
    String pokerHost;
    String myhomeHost;
    
    ServerEnvironment(String cafeApiHost, String noteApiHost, String pokerHost, String myhomeHost) {
        this.cafeApiHost = cafeApiHost;
        this.noteApiHost = noteApiHost;
        this.pokerHost = pokerHost;
        this.myhomeHost = myhomeHost;
    }
    
    public static String getBaseUrl() {
    	String obsServer = AppSession.getObsServer();
    	if (NetworkUtils.isWifiConnected() || (ServerManagerHolder.getInstance().config.useHttps)) {
    		return "https://" + obsServer;
    	} else {
    		return "http://" + obsServer;
    	}
    }

    public static String getApiUrl() {
        // HTTPS unless the setting carries its own scheme (kept, as the sticker CDN URL is in
        // ServerManager); ignores the constant's host fields.
        String pokerServer = AppSession.getPokerServer();
        return pokerServer.startsWith("http") ? pokerServer : "https://" + pokerServer;
    }

}
