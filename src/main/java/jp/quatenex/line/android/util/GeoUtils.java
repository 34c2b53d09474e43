package jp.quatenex.line.android.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class GeoUtils
{
    public static double microDegreesToDegrees(int microDegrees)
    {
        // Exact decimal shift, e.g. 35681234 gives 35.681234.
        return new BigDecimal(microDegrees).movePointLeft(6).doubleValue();
    }

    public static int degreesToMicroDegrees(double degrees)
    {
        // Going through String.valueOf avoids the double's binary expansion. Example: 35.6812345
        // rounds half up to 35.681235, giving 35681235. intValue keeps the low 32 bits; ±180
        // degrees (±180000000) fits.
        return new BigDecimal(String.valueOf(degrees)).setScale(6, RoundingMode.HALF_UP)
                .multiply(BigDecimal.valueOf(1e6)).intValue();
    }

    public static String microDegreesToString(int degrees)
    {
        // The result always has six decimals, e.g. 139767000 gives "139.767000" and -1 gives
        // "-0.000001".
        return new BigDecimal(degrees).movePointLeft(6).toString();
    }

    /**
     * Compute the distance in kilometer between two points on a globe
     * @param lat1 latitude of the first location in degrees
     * @param long1 longitude of the first location in degrees
     * @param lat2 latitude of the second location in degrees
     * @param long2 longitude of the second location in degrees
     * @return the distance in kilometer
     */
    public static double haversineDistanceKm(double lat1, double long1, double lat2, double long2)
    {
        lat1 = Math.toRadians(lat1);
        long1 = Math.toRadians(long1);
        lat2 = Math.toRadians(lat2);
        long2 = Math.toRadians(long2);

        // The Earth radius
        final double earthRadius = 6371.137;

        // Spherical law of cosines. The sum is capped at 1 because rounding can push it above 1
        // for nearly identical points, where Math.acos would return NaN.
        return earthRadius * Math.acos(Math.min(1.0, Math.cos(lat1) * Math.cos(lat2) * Math.cos(long2 - long1)
                + Math.sin(lat1) * Math.sin(lat2)));
    }
}
