package jp.quatenex.line.android.util.text;

/**
 * Text of a link message as plain text.
 */
public final class LinkTextFormatter {

    public static String format(String text) {
        return text == null ? "" : text;
    }
}
