/*
 * Wraps text in HTML font tags and switches color at each boundary between runs of ASCII digits
 * and runs of other characters. For example, "ab12c" with normal "000000" and digit "ff0000" gives
 * <font color="#000000">ab</font><font color="#ff0000">12</font><font color="#000000">c</font>.
 */
package com.linecorp.lineat.android.util;

public final class DigitColorizer {
    public static final String colorizeDigits(String text, String normalColor, String digitColor) {
        // Null and empty input are returned unchanged, with no tags added.
        if (text == null || text.length() == 0) {
            return text;
        }
        boolean isBeforeDigit = false;
        String normalColorBegin = "<font color=\"#" + normalColor + "\">";
        String digitColorBegin = "<font color=\"#" + digitColor + "\">";
        StringBuilder sb = new StringBuilder();
        char[] charArray = text.toCharArray();
        // The output always opens in the normal color, and isBeforeDigit starts false to match.
        // Text that begins with a digit therefore yields an empty normal span first.
        sb.append(normalColorBegin);
        for (char c : charArray) {
            boolean isDigit;
            switch (c) {
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    isDigit = true;
                    break;
                default:
                    isDigit = false;
                    break;
            }
            // A tag is closed and another opened only when the digit/non-digit kind changes, so a
            // run of the same kind shares one span.
            if (isBeforeDigit != isDigit) {
                sb.append("</font>");
                if (isDigit) {
                    sb.append(digitColorBegin);
                } else {
                    sb.append(normalColorBegin);
                }
            }
            sb.append(c);
            isBeforeDigit = isDigit;
        }
        sb.append("</font>");
        return sb.toString();
    }
}
