/*
 * Takes the target file, cache key and extra headers from an ObsRequestParams extra and otherwise
 * defers to the base filter. prepareRequest adds those headers first. It then adds two OBS headers
 * when the request host equals the OBS server URL from ServerManager.
 */
package unnamed;

import java.io.File;
import java.util.Map;
import java.util.Set;

import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.line.android.common.access.ServerType;
import jp.quatenex.line.android.obs.net.ObjectType;
import jp.quatenex.line.android.obs.net.ObsRequestFilter;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * OBS file downloads: into the folder each request names (no shared GC folder), cache on.
 */
public final class ObsFileRequestPolicy extends BaseRequestFilter {
    public ObsFileRequestPolicy() {
        this.useCustomDirectory = false;
        this.cacheEnabled = true;
    }

    @Override
    public final ApiResponse createOptions(String str, ApiResponse apiResponse) {
        // Uses the file object type with both flags false, unlike the image options in
        // LineImageFactory.
        return ObsRequestFilter.apply(str, apiResponse, ObjectType.OBJECTTYPE_FILE, false, false);
    }

    @Override
    public final File getFile(String str, Object obj) {
        // A null extra fails the instanceof check and goes to the base filter.
        return obj instanceof ObsRequestParams ? ((ObsRequestParams) obj).file : super.getFile(str, obj);
    }

    @Override
    public final String getKey(String str, Object obj) {
        return obj instanceof ObsRequestParams ? ((ObsRequestParams) obj).url : super.getKey(str, obj);
    }

    @Override
    public final HttpUriRequest prepareRequest(HttpUriRequest httpUriRequest, Object obj, File file) {
        if (obj instanceof ObsRequestParams) {
            ObsRequestParams obsRequestParams = (ObsRequestParams) obj;
            // Null headers add nothing. Each key and value is cast to String, so other types throw
            // ClassCastException.
            if (obsRequestParams.headers != null) {
                for (Map.Entry entry : (Set<Map.Entry>) obsRequestParams.headers.entrySet()) {
                    httpUriRequest.addHeader((String) entry.getKey(), (String) entry.getValue());
                }
            }
        }
        // Requests to the OBS server carry the access and application headers
        if (ServerManager.getInstance().getServerUrl(ServerType.OBS_SERVER).equals(httpUriRequest.getURI().getHost())) {
            httpUriRequest.addHeader("X-Line-Access", ObsMediaFacade.getLocale());
            httpUriRequest.addHeader("X-Line-Application", DeviceInfoUtil.getUserAgent());
        }
        return httpUriRequest;
    }
}
