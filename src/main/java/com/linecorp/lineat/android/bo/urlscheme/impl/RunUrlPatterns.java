/*
 * Holds one shared regex for the "run" path, with an optional tail.
 */
package com.linecorp.lineat.android.bo.urlscheme.impl;

import java.util.regex.Pattern;

final class RunUrlPatterns {

    /**
     * Under Matcher.matches(), "run" leaves group 1 null and "run/x" gives "x".
     */
    static final Pattern runPattern = Pattern.compile("^run(?:|/(.*))");
}
