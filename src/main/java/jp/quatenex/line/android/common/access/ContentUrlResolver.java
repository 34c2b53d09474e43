package jp.quatenex.line.android.common.access;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

import jp.quatenex.linecafe.android.obs.service.CafeObsUrls;

import unnamed.AppSession;

/**
 * Turns an object id into its download address and the headers the object storage needs.
 */
public final class ContentUrlResolver {
    /**
     * A null tid gives the device-sized image, otherwise the given size; extra headers, if any,
     * are added to the returned ones.
     */
    public static Pair<String, Map<String, String>> resolve(String objectId, String tid, Map<String, String> extraHeaders) {
        String url = tid == null ? CafeObsUrls.getSizedUrl(objectId) : CafeObsUrls.getOriginalUrl(objectId) + "&tid=" + tid;
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", AppSession.getUserAgent());
        headers.put("X-Line-Application", AppSession.getLineVersion());
        if (extraHeaders != null) {
            headers.putAll(extraHeaders);
        }
        return new Pair<String, Map<String, String>>(url, headers);
    }
}
