package unnamed;

import java.util.Map;

import jp.quatenex.line.android.obs.net.ObsParams;
import jp.quatenex.line.android.obs.net.ObsRequests;
import jp.quatenex.linecafe.android.obs.net.OBSRequest;
import jp.quatenex.myhome.writeform.obs.MyHomeOBSUploadRequest;

/**
 * Parameters and headers of one object-storage request.
 */
public final class ObsRequestHelper {
    public static ObsParams createObsParams(OBSRequest request, boolean forCopy) {
        return new ObsParams().setObjectId(request.getObjectId());
    }

    public static ObsParams createMetadata(OBSRequest request) {
        return createObsParams(request, false);
    }

    public static Map createHeaders(OBSRequest request, boolean forCopy) {
        String channelToken = request instanceof MyHomeOBSUploadRequest ? ((MyHomeOBSUploadRequest) request).channelToken : null;
        return ObsRequests.buildHeaders(channelToken, forCopy);
    }
}
