/*
 * Header map for CDN_OBS requests, pairing the header name X-LPV with x-lpv.
 */
package unnamed;

import java.util.HashMap;

final class CdnObsHeaders extends HashMap {

    final ServiceHeaderRegistry owner;

    CdnObsHeaders(ServiceHeaderRegistry registry) {
        owner = registry;
        put("X-LPV", "x-lpv");
    }
}
