/*
 * Matches run alone or run followed by a slash and anything; a path like running does not match.
 */
package com.linecorp.lineat.android.bo.urlscheme.impl;

import java.util.regex.Pattern;

final class RunPatterns {

    static final Pattern runPattern = Pattern.compile("^run(?:|/(.*))");

}
