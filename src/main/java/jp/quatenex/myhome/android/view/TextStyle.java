/*
 * Immutable set of optional text attributes for StyledClickSpan, available only through the
 * predefined constants because the constructor is private. A null typeface, underline flag or
 * color leaves that attribute as the paint already has it.
 */
package jp.quatenex.myhome.android.view;

import android.graphics.Typeface;

public final class TextStyle {

    public static final TextStyle DEFAULT;

    public static final TextStyle BOLD;

    public static final TextStyle BOLD_ALT;

    public static final TextStyle COLORED;

    public static final TextStyle RECALL;

    public final Typeface typeface;

    public final Boolean underlined;

    public final Integer color;

    static {
        DEFAULT = new TextStyle(null, null, null);
        BOLD = new TextStyle(Typeface.DEFAULT_BOLD, Boolean.FALSE, null);
        BOLD_ALT = new TextStyle(Typeface.DEFAULT_BOLD, Boolean.FALSE, null);
        COLORED = new TextStyle(null, false, 0xFF3F617F);
        // StyledClickSpan never reads RECALL's fields. It styles that constant from the theme
        // instead.
        RECALL = new TextStyle(Typeface.DEFAULT_BOLD, false, null);
    }

    private TextStyle(Typeface typeface, Boolean underlined, Integer color) {
        this.typeface = typeface;
        this.underlined = underlined;
        this.color = color;
    }
}
