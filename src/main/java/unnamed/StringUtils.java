/*
 * Null-tolerant string checks, a joiner and a trim helper. isEmpty treats null and "" alike, and
 * isBlank builds on it by also accepting text made only of spaces, tabs, newlines and carriage
 * returns.
 */
package unnamed;

import java.util.Collection;

/**
 * utilities for string types;
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(final String text) {

        if (isEmpty(text)) {
            return true;
        }

        for (int i = 0, max = text.length(); i < max; ++i) {

            // Only these four ASCII characters count as blank; other whitespace such as a
            // non-breaking space makes the text non-blank.
            switch (text.charAt(i)) {
                case ' ':
                case '\t':
                case '\n':
                case '\r': {
                    continue;
                }

                default:
                    return false;
            }
        }

        return true;
    }

    public static boolean isNotBlank(final String text) {
        return !isBlank(text);
    }

    public static String join(Collection<?> parts, String glu) {

        String text;

        // parts must be non-null; only an empty collection yields "".
        if (parts.isEmpty()) {
            text = "";
        } else {

            // The capacity of 16 characters per part is an estimate; StringBuilder grows when it
            // is exceeded.
            final StringBuilder sb = new StringBuilder(parts.size() * 16);
            boolean first = true;

            for (Object value : parts) {

                if (first) {
                    first = false;
                } else {
                    sb.append(glu);
                }

                // A null element adds nothing but keeps its separators, e.g. ["a", null, "b"] with
                // "," gives "a,,b".
                if (value != null) {
                    sb.append(value);
                }
            }

            text = sb.toString();
        }

        return text;
    }

    public static String trimOrNull(final String text) {
        // Unlike isBlank, String.trim strips every character up to U+0020, not just four.
        return text == null ? null : text.trim();
    }
}
