/*
 * Holds shared regexes for "nv/" paths, one for a fixed set of sections and one for a profile
 * popup.
 */
package com.linecorp.lineat.android.bo.urlscheme.impl;

import java.util.regex.Pattern;

final class NvUrlPatterns {

    /**
     * "settings/help" comes before "settings", so "nv/settings/help" gives group 1
     * "settings/help"; group 2 holds the rest without its slash, and case is ignored.
     */
    static final Pattern nvPattern = Pattern.compile("^nv/(settings/help|settings|more|notifications|help|liveRecording|home|friends)(?:|/(.*))", Pattern.CASE_INSENSITIVE);
    /**
     * Case-sensitive, unlike nvPattern; "nv/profilePopup/mid=abc" gives group 1 "abc".
     */
    static final Pattern profilePopupPattern = Pattern.compile("^nv/profilePopup/mid=(.*)");
}
