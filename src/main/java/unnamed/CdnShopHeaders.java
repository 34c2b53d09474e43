/*
 * Header map for CDN_SHOP requests, pairing the header name X-LPV with x-lpv.
 */
package unnamed;

import java.util.HashMap;

final class CdnShopHeaders extends HashMap {

    final ServiceHeaderRegistry owner;

    CdnShopHeaders(ServiceHeaderRegistry registry) {
        owner = registry;
        put("X-LPV", "x-lpv");
    }
}
