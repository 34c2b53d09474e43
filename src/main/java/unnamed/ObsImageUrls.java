/*
 * Builds URLs through ObsUrlBuilder for profile images, message media and uploads, choosing a flag
 * from the requested size or type. It keeps no state.
 */
package unnamed;

import jp.quatenex.line.android.MediaFileType;
import jp.quatenex.line.android.ThumbnailSize;
import jp.quatenex.line.android.obs.service.ObsOperation;
import jp.quatenex.line.android.obs.service.ObsUrlBuilder;

public final class ObsImageUrls {

    /**
     * Passes msgId and userId straight through as id and serviceType.
     */
    public static final String getImageUrl(String msgId, String userId, ThumbnailSize size) {
        return resolveImageUrl(msgId, userId, size);
    }

    /**
     * All three thumbnail sizes produce the same URL, built with the flag true. FULL uses false,
     * and any other size gives null. A null size throws NullPointerException at the switch.
     */
    public static final String resolveImageUrl(String id, String serviceType, ThumbnailSize type) {
        String url;
        switch (type) {
            case SMALL_THUMBNAIL:
            case MIDDLE_THUMBNAIL:
            case LARGE_THUMBNAIL:
                url = ObsUrlBuilder.buildProfileUrl(id, serviceType, true);
                break;
            case FULL:
                url = ObsUrlBuilder.buildProfileUrl(id, serviceType, false);
                break;
            default:
                url = null;
        }
        return url;
    }

    /**
     * A null id returns null before the switch is reached; a null type throws at the switch.
     */
    public static final String getImageUrlForType(String id, MediaFileType type) {
        if (id == null) return null;

        switch (type) {
            case THUMBNAIL:
                return ObsUrlBuilder.buildMessageUrl(id, true);
            case FULL:
                return ObsUrlBuilder.buildMessageUrl(id, false);
            default:
                return null;
        }

    }

    public static final String getUploadUrl(String seq) {
        // When StringUtils.isEmpty reports seq as empty, the literal "reqseq" is used in its
        // place.
        if (StringUtils.isEmpty(seq)) seq = "reqseq";
        return ObsUrlBuilder.buildOperationUrlWithObject(ObsOperation.UPLOAD, "talk", "m", seq);
    }
}
