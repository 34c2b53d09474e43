/*
 * Header map for CDN_PROFILE requests, pairing the header name X-LPV with x-lpv.
 */
package unnamed;

import java.util.HashMap;

final class CdnProfileHeaders extends HashMap {

    final ServiceHeaderRegistry owner;

    CdnProfileHeaders(ServiceHeaderRegistry registry) {
        owner = registry;
        put("X-LPV", "x-lpv");
    }
}
