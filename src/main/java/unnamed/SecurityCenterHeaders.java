/*
 * Header map for SECURITY_CENTER requests, pairing the header name X-LPV with x-lpv.
 */
package unnamed;

import java.util.HashMap;

final class SecurityCenterHeaders extends HashMap {
    final ServiceHeaderRegistry owner;

    SecurityCenterHeaders(ServiceHeaderRegistry registry) {
        owner = registry;
        put("X-LPV", "x-lpv");
    }
}
