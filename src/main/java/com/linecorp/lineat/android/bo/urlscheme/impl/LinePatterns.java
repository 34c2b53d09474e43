/*
 * Patterns for the primary scheme family, as a custom scheme or as a web URL on two hosts with an
 * optional R/ segment; in both, group 1 is the path that parseUrl routes on.
 */
package com.linecorp.lineat.android.bo.urlscheme.impl;

import java.util.regex.Pattern;

final class LinePatterns {

    /**
     * line://.*
     */
    static final Pattern linePattern = Pattern.compile("line://(.*)");

    /**
     * https?://(line[.]naver[.]jp|line[.]me)/(R/)?.*
     */
    static final Pattern lineWebPattern = Pattern.compile("https?://(?:line[.]naver[.]jp|line[.]me)/(?:R/)?(.*)");

}
