/*
 * Ticket path pattern; group 1 is everything after ti/p/ and may be empty.
 */
package com.linecorp.lineat.android.bo.urlscheme.impl;

import java.util.regex.Pattern;

final class TicketPatterns {

    /**
     * <pre>
     * ti/p/~{id}
     * ti/p/{qrcode}
     * </pre>
     */
    static final Pattern ticketPattern = Pattern.compile("^ti/p/(.*)");

}
