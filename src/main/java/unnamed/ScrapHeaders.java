/*
 * Header map for SCRAP requests, pairing the header name X-LPV with x-lpv.
 */
package unnamed;

import java.util.HashMap;

final class ScrapHeaders extends HashMap {

    final ServiceHeaderRegistry owner;

    ScrapHeaders(ServiceHeaderRegistry registry) {
        owner = registry;
        put("X-LPV", "x-lpv");
    }
}
