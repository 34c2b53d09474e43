package unnamed;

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
}
