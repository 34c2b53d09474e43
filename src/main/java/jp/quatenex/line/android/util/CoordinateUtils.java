package jp.quatenex.line.android.util;

/** Another name for GeoUtils.microDegreesToDegrees: a coordinate in millionths of a degree as degrees. */
public final class CoordinateUtils
{
    private CoordinateUtils()
    {
    }

    public static double toDouble(int microDegrees)
    {
        return GeoUtils.microDegreesToDegrees(microDegrees);
    }
}
