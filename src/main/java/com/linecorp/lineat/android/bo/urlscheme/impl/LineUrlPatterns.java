/*
 * Chooses, once when the class loads, the regexes for custom-scheme links and for web links, each
 * capturing the text after its prefix as group 1; beta and alpha builds accept extra forms.
 */
package com.linecorp.lineat.android.bo.urlscheme.impl;

import java.util.regex.Pattern;

import jp.quatenex.line.android.AppConfig;

final class LineUrlPatterns {

    /**
     * Not final because the static block below assigns it; the build flag is read only at class
     * load, so the choice never changes afterwards.
     */
    static Pattern lineSchemePattern;

    static Pattern lineWebPattern;

    static {
        if (AppConfig.isBetaOrAlpha()) {
            lineSchemePattern = Pattern.compile("lineb?://(.*)");
        } else {
            lineSchemePattern = Pattern.compile("line://(.*)");
        }
    }

    static {
        if (AppConfig.isBetaOrAlpha()) {
            // The optional "R/" is consumed when present, so a link to a listed host with or
            // without it yields the same group 1, for example "ti/p/abc".
            lineWebPattern = Pattern.compile("https?://(?:line[.]naver[.]jp|line[.]beta[.]naver[.]jp|line[.]me|line-beta[.]me)/(?:R/)?(.*)");
        } else {
            lineWebPattern = Pattern.compile("https?://(?:line[.]naver[.]jp|line[.]me)/(?:R/)?(.*)");
        }
    }
}
