package unnamed;

import java.io.IOException;
import java.net.InetAddress;

import org.apache.http.conn.scheme.HostNameResolver;

/** Asks the given resolver first and falls back to the system lookup when it has no answer. */
public final class HostResolverAdapter implements HostNameResolver {

    private final HostNameResolver resolver;

    public HostResolverAdapter(HostNameResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public final InetAddress resolve(String hostname) throws IOException {
        InetAddress address = resolver.resolve(hostname);
        return address != null ? address : InetAddress.getByName(hostname);
    }
}
