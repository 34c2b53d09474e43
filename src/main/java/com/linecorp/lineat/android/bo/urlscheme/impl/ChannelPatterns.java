/*
 * Channel path pattern: group 1 is the numeric id and group 2 the slash-led rest, or null; for
 * example ch/12/p/3 gives 12 and /p/3.
 */
package com.linecorp.lineat.android.bo.urlscheme.impl;

import java.util.regex.Pattern;

final class ChannelPatterns {

    /**
     * <pre>
     * ch/{channelId}
     * ch/{channelId}/...
     * </pre>
     */
    static final Pattern channelPattern = Pattern.compile("^ch/([0-9]+)(?:|(/.*))");

}
