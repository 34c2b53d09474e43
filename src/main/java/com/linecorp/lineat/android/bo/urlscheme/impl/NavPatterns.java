package com.linecorp.lineat.android.bo.urlscheme.impl;

import java.util.regex.Pattern;

/**
 * "settings/help" must stay before "settings" in the alternation; otherwise "nv/settings/help"
 * matches as tag "settings" with tail "help".
 */
final class NavPatterns {

    /**
     * <pre>
     * nv/settings/help
     * nv/settings
     * nv/more
     * nv/notifications
     * nv/help
     * etc...
     * </pre>
     */
    static final Pattern navPattern = Pattern.compile("^nv/(settings/help|settings|more|notifications|help)(?:|/(.*))");

    /**
     * <pre>
     * nv/profilePopup/mid={mid}
     * </pre>
     */
    static final Pattern profilePopupPattern = Pattern.compile("^nv/profilePopup/mid=(.*)");

}
