/*
 * Strips leading and trailing space, tab, newline, carriage return and ideographic space;
 * String.trim keeps the ideographic space U+3000 because it lies above U+0020. Empty or
 * all-whitespace input returns "".
 */
package jp.quatenex.line.android.util.text;

public final class TextTrimmer
{
    public static String trim(String s)
    {
        int i;
        int j;
        for (i = 0; i < s.length() && isWhitespace(s.charAt(i)); i++) { }
        if (i >= s.length())
        {
            // -1 marks that no non-whitespace char exists.
            i = -1;
        }
        j = s.length() - 1;
        do
        {
            if (j < 0)
            {
                j = -1;
                break;
            }
            if (!isWhitespace(s.charAt(j)))
            {
                break;
            }
            j--;
        } while (true);
        if (i == -1 || j == -1)
        {
            return "";
        }
        else
        {
            return s.substring(i, j + 1);
        }
    }
    
    private static boolean isWhitespace(char c)
    {
        switch (c)
        {
            case 32: // ' '
            case 9: // '\t'
            case 10: // '\n'
            case 13: // '\r'
            case 12288: // ideographic space
                return true;

            default:
                return false;
        }
    }
}
