/*
 * Shared HTTP client logger and user agent string, null until assigned.
 */
package unnamed;

public final class HttpClientConfig {

    public static final Logger LOG = new Logger("HandyHttpClient");

    public static String userAgent = null;
}
