/*
 * Holds one shared regex for "ti/p/" paths.
 */
package com.linecorp.lineat.android.bo.urlscheme.impl;

import java.util.regex.Pattern;

final class TicketUrlPatterns {

    /**
     * Group 1 is everything after "ti/p/" and may be empty, so "ti/p/" alone still matches.
     */
    static final Pattern ticketPattern = Pattern.compile("^ti/p/(.*)");
}
