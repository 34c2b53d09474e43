package jp.quatenex.line.android.util.text;

import java.text.Normalizer;

/**
 * Normalises typed search text into a search key: compatibility forms folded (NFKC, so full-width
 * letters match their plain forms) and the ends trimmed. Null stays null.
 */
public final class TextNormalizer {
    private TextNormalizer() {
    }

    public static String normalize(String text) {
        return text == null ? null : Normalizer.normalize(text, Normalizer.Form.NFKC).trim();
    }
}
