/*
 * Header map for TALK requests, pairing the X-Line-Access, X-Line-Application and X-LPV header
 * names with short keys.
 */
package unnamed;

import java.util.HashMap;

final class TalkHeaders extends HashMap {

    final ServiceHeaderRegistry owner;

    TalkHeaders(ServiceHeaderRegistry registry) {
        owner = registry;
        put("X-Line-Access", "x-lt");
        put("X-Line-Application", "x-la");
        put("X-LPV", "x-lpv");
    }
}
