/*
 * Header map for CDN_STICKER requests, pairing the header name X-LPV with x-lpv.
 */
package unnamed;

import java.util.HashMap;

final class CdnStickerHeaders extends HashMap {

    final ServiceHeaderRegistry owner;

    CdnStickerHeaders(ServiceHeaderRegistry registry) {
        owner = registry;
        put("X-LPV", "x-lpv");
    }
}
