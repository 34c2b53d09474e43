/*
 * Classifies sticon package file names by matching each whole name against one compiled regex per
 * constant, and extracts a numeric key id from key-image names.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum StickerResourceType
{
    KEY_IMAGE("([0-9abcdefABCDEF]{6})_k[.]png"),
    TAB_ON_IMAGE("tab_on[.]png"),
    TAB_OFF_IMAGE("tab_off[.]png"),
    META_JSON("meta[.]json"),
    ZIP("sticon[.]zip");

    private final Pattern pattern;

    private StickerResourceType(String patternText)
    {
        pattern = Pattern.compile(patternText);
    }

    public final int parseKeyId(String fileName)
    {
        if (this == KEY_IMAGE)
        {
            Matcher matcher = pattern.matcher(fileName);
            if (matcher.matches())
                try
                {
                    // Group 1 is six hex digits, so "00ff10_k.png" yields 65296; other constants
                    // and names that do not match give -1.
                    return Integer.parseInt(matcher.group(1), 16);
                } catch (NumberFormatException e) {
                }
        }
        return -1;
    }

    public static StickerResourceType fromFileName(String fileName)
    {
        StickerResourceType[] types = values(); int length = types.length;
        for (int i = 0; i < length; i++) {
            StickerResourceType type = types[i];
            // Constants are tried in declaration order, the first whole-name match wins, and null
            // means no pattern matched.
            if (type.pattern.matcher(fileName).matches())
                return type;
        }
        return null;
    }
}
