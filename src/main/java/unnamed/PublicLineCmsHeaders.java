/*
 * Header map for PUBLIC_LINE_CMS requests, pairing the header name X-LPV with x-lpv.
 */
package unnamed;

import java.util.HashMap;

final class PublicLineCmsHeaders extends HashMap {

    final ServiceHeaderRegistry owner;

    PublicLineCmsHeaders(ServiceHeaderRegistry registry) {
        owner = registry;
        put("X-LPV", "x-lpv");
    }
}
