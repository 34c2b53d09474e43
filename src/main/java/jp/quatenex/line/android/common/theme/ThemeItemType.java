/*
 * Kinds of themed properties a ResourceInfo can carry; ThemeManager switches on them to decide how
 * a view is changed.
 */
package jp.quatenex.line.android.common.theme;

public enum ThemeItemType
{
    BG_DRAWABLE, BG_COLOR, IMAGE_DRAWABLE, TEXT_COLOR, TEXT_SHADOW_COLOR, TEXT_HINT_COLOR, TEXT_FONT;

    /**
     * Linear search by ordinal; with seven constants, any value outside 0..6 returns null instead
     * of throwing.
     */
    public static ThemeItemType fromOrdinal(int paramInt)
    {
        ThemeItemType[] arrayOfThemeItemType = values();
        int i = arrayOfThemeItemType.length;
        for (int j = 0; j < i; j++)
        {
            ThemeItemType localThemeItemType = arrayOfThemeItemType[j];
            if (localThemeItemType.ordinal() == paramInt)
                return localThemeItemType;
        }
        return null;
    }
}
