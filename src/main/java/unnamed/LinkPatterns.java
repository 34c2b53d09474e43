package unnamed;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Patterns that find links in post and comment text.
 */
public final class LinkPatterns {
    public static final Pattern WEB_URL_PATTERN = Patterns.WEB_URL;
    /** A scheme-less short link: host name, a slash and a path without spaces. */
    public static final Pattern SHORT_URL_PATTERN = Pattern.compile("\\b[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]{2,}/[a-zA-Z0-9_\\-]+");
    public static final Pattern DOMAIN_PATTERN = Patterns.DOMAIN_NAME;
    public static final Pattern urlPattern = Patterns.WEB_URL;
}
