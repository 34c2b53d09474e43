/*
 * Chooses, once when the class loads, the regexes for "lineat" scheme links and for web links,
 * capturing the text after the prefix as group 1; beta and alpha builds also accept a second
 * scheme and host.
 */
package com.linecorp.lineat.android.bo.urlscheme.impl;

import java.util.regex.Pattern;

import jp.quatenex.line.android.AppConfig;

final class LineatUrlPatterns {

    static Pattern lineatSchemePattern;

    static Pattern lineatWebPattern;

    static {
        if (AppConfig.isBetaOrAlpha()) {
            lineatSchemePattern = Pattern.compile("lineatb?://(.*)");
        } else {
            lineatSchemePattern = Pattern.compile("lineat://(.*)");
        }
    }

    static {
        if (AppConfig.isBetaOrAlpha()) {
            // Unlike the web pattern for the other scheme, "R/" is required here, so a link
            // without it does not match.
            lineatWebPattern = Pattern.compile("https?://at[.]line(?:-beta)?[.]me/R/(.*)");
        } else {
            lineatWebPattern = Pattern.compile("https?://at[.]line[.]me/R/(.*)");
        }
    }
}
