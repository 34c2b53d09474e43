package unnamed;

import java.io.File;
import java.util.Map;
import java.util.Set;

import jp.quatenex.line.android.obs.net.ObjectType;
import jp.quatenex.line.android.obs.net.ObsRequestFilter;

import org.apache.http.client.methods.HttpUriRequest;

/** Settings of OBS file downloads whose key is a map of extra request headers. */
public final class ImageSourceOptions extends BaseImageFactory {

    private final boolean forceRefresh;

    public ImageSourceOptions(boolean forceRefresh) {
        this.cacheEnabled = true;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final ApiResponse createOptions(String url, ApiResponse client) {
        return ObsRequestFilter.apply(url, client, ObjectType.OBJECTTYPE_FILE, forceRefresh, false);
    }

    @Override
    public final HttpUriRequest prepareRequest(HttpUriRequest request, Object key, File file) {
        if (key instanceof Map) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) key).entrySet()) {
                request.addHeader(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return request;
    }
}
