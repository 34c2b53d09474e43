package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Host name lookups kept for five minutes.
 */
public final class DnsCache {
    private static final long TTL_MILLIS = 300000L;
    private static final DnsCache instance = new DnsCache();

    private final ConcurrentHashMap<String, Entry> entries = new ConcurrentHashMap<String, Entry>();

    public static DnsCache getInstance() {
        return instance;
    }

    /** The cache serves every host; a null host asks whether it is usable at all. */
    public boolean isAvailable(String host) {
        return true;
    }

    /** Null when the host does not resolve. */
    public InetAddress lookup(String host) {
        Entry entry = entries.get(host);
        if (entry != null && entry.time + TTL_MILLIS > System.currentTimeMillis()) {
            return entry.address;
        }
        try {
            InetAddress address = InetAddress.getByName(host);
            entries.put(host, new Entry(address));
            return address;
        } catch (UnknownHostException e) {
            return null;
        }
    }

    private static final class Entry {
        final InetAddress address;
        final long time = System.currentTimeMillis();

        Entry(InetAddress address) {
            this.address = address;
        }
    }
}
