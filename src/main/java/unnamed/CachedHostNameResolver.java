/*
 * Resolves host names for Apache HttpClient through DnsCache, and only while DnsCache reports it
 * is available; otherwise getInstance and resolve both give null.
 */
package unnamed;

import java.net.InetAddress;

import org.apache.http.conn.scheme.HostNameResolver;

public final class CachedHostNameResolver implements HostNameResolver
{
    private static volatile CachedHostNameResolver instance;
    
    /**
     * Returns null instead of a resolver when DnsCache.isAvailable(null) is false, so callers must
     * handle a null result.
     */
    public static CachedHostNameResolver getInstance() {
        CachedHostNameResolver instance = null;
        if (DnsCache.getInstance().isAvailable(null)) {
            if (CachedHostNameResolver.instance == null) {
                CachedHostNameResolver.instance = new CachedHostNameResolver();
            }
            instance = CachedHostNameResolver.instance;
        }
        return instance;
    }
    
    @Override
    public final InetAddress resolve(final String s) {
        InetAddress b = null;
        // Returns null for any host DnsCache says it cannot serve.
        if (DnsCache.getInstance().isAvailable(s)) {
            b = DnsCache.getInstance().lookup(s);
        }
        return b;
    }
}
