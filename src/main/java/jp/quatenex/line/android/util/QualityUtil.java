package jp.quatenex.line.android.util;

/** Stand-in: the stored video quality setting is not in the tree, so the default quality is used. */
public final class QualityUtil
{
    private QualityUtil()
    {
    }

    public static VideoQuality getQuality()
    {
        return VideoQuality.findQuality(-1, -1);
    }
}
