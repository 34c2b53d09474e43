package jp.quatenex.android.npush.network;

import java.net.InetSocketAddress;

/**
 * Server addresses: the lookup server is fixed ("host:port"; the system property
 * NPUSH_LOOKUP_SERVER replaces it), the push server is the one the lookup server named.
 */
public class NPushNetworkConfig {

    private static final String LOOKUP_SERVER = "lookup.npush.example:443";

    public static InetSocketAddress lookupServerAddress;
    public static InetSocketAddress nPushServerAddress;

    public static InetSocketAddress getLookupServerHost() {
        if (lookupServerAddress == null) {
            String server = System.getProperty("NPUSH_LOOKUP_SERVER", LOOKUP_SERVER);
            int colon = server.lastIndexOf(':');
            lookupServerAddress = new InetSocketAddress(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)));
        }
        return lookupServerAddress;
    }

    public static InetSocketAddress getServerHost() {
        return nPushServerAddress;
    }
}
