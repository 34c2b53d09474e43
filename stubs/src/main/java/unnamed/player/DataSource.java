// Stand-in for the messenger video player library (not served by any registry): a uri, headers and
// cache key to play. Kept in its own package because unnamed.DataSource is another, older interface.
package unnamed.player;

import android.net.Uri;

import java.util.Map;

public class DataSource {
    public final Uri uri;
    public final Map<String, String> headers;
    public final String cacheKey;

    public DataSource(Uri uri, Map<String, String> headers, String cacheKey) {
        this.uri = uri;
        this.headers = headers;
        this.cacheKey = cacheKey;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DataSource)) {
            return false;
        }
        DataSource other = (DataSource) o;
        return eq(uri, other.uri) && eq(headers, other.headers) && eq(cacheKey, other.cacheKey);
    }

    @Override
    public int hashCode() {
        return uri == null ? 0 : uri.hashCode();
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
