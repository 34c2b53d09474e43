package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Host name checks for the HTTP layer.
 */
public final class DnsResolver {
    private DnsResolver() {
    }

    /** True for a dotted IPv4 address or an IPv6 literal. */
    public static boolean isIpAddress(String host) {
        if (host.indexOf(':') >= 0) {
            return true;
        }
        return host.matches("\\d{1,3}(\\.\\d{1,3}){3}");
    }

    private static final DnsResolver INSTANCE = new DnsResolver();

    public static DnsResolver getInstance() {
        return INSTANCE;
    }

    public InetAddress resolve(String host) {
        try {
            return InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
