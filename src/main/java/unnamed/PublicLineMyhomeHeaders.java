/*
 * Header map for PUBLIC_LINE_MYHOME requests, pairing the header name X-LPV with x-lpv.
 */
package unnamed;

import java.util.HashMap;

final class PublicLineMyhomeHeaders extends HashMap {

    final ServiceHeaderRegistry owner;

    PublicLineMyhomeHeaders(ServiceHeaderRegistry registry) {
        owner = registry;
        put("X-LPV", "x-lpv");
    }
}
