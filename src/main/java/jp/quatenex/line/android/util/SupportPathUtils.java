package jp.quatenex.line.android.util;

import java.util.Locale;

/**
 * The language part of support page addresses.
 */
public final class SupportPathUtils
{
    public static String getPathSegment()
    {
        return Locale.getDefault().getLanguage();
    }
}
