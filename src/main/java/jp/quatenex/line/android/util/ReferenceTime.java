package jp.quatenex.line.android.util;

/**
 * The time that sticker terms are checked against.
 */
public final class ReferenceTime
{
    public static long now()
    {
        return System.currentTimeMillis();
    }
}
