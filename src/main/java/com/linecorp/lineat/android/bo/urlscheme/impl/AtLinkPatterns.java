/*
 * Full-match patterns for the alternate scheme family, in a custom-scheme form and a web form;
 * group 1 is the path that parseUrl routes on.
 */
package com.linecorp.lineat.android.bo.urlscheme.impl;

import java.util.regex.Pattern;

final class AtLinkPatterns {

    static final Pattern lineatPattern = Pattern.compile("lineat://(.*)");

    static final Pattern atLinePattern = Pattern.compile("https?://at[.]line[.]me/R/(.*)");

}
