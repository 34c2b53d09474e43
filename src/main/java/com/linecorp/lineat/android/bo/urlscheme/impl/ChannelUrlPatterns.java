/*
 * Holds one shared, precompiled regex for "ch/" paths that start with a numeric id.
 */
package com.linecorp.lineat.android.bo.urlscheme.impl;

import java.util.regex.Pattern;

final class ChannelUrlPatterns {

    /**
     * Under Matcher.matches(), "ch/42/info" gives group 1 "42" and group 2 "/info" (slash kept),
     * while "ch/42" leaves group 2 null.
     */
    static final Pattern channelPattern = Pattern.compile("^ch/([0-9]+)(?:|(/.*))");
}
