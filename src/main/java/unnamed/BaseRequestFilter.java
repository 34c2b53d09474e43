package unnamed;

import java.io.File;

import org.apache.http.client.methods.HttpUriRequest;

/** Download settings of a loader whose requests may pass through unchanged (filterRequest). */
public abstract class BaseRequestFilter extends BaseImageFactory {

    public boolean passthrough;

    public HttpUriRequest filterRequest(HttpUriRequest request, Object key, File file) {
        return request;
    }

    @Override
    public HttpUriRequest prepareRequest(HttpUriRequest request, Object key, File file) {
        return filterRequest(request, key, file);
    }
}
