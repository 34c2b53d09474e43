/*
 * Header map for OBS requests, pairing the header name X-LPV with x-lpv.
 */
package unnamed;

import java.util.HashMap;

final class ObsHeaders extends HashMap {

    final ServiceHeaderRegistry owner;

    ObsHeaders(ServiceHeaderRegistry registry) {
        owner = registry;
        put("X-LPV", "x-lpv");
    }
}
