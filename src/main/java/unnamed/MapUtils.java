package unnamed;

import android.content.Context;

import java.math.BigDecimal;

import jp.quatenex.line.android.common.ApplicationHolder;

/**
 * map関連.
 */
public final class MapUtils {

    /**
     * A country listed here makes isMapsSupported return false, whatever libraries the device has.
     */
    private static final String[] supportedRegions = {"VN"};

    /**
     * マップ用のURLを組み立てる.
     * @param latitude 緯度.
     * @param longitude 経度.
     * @return URL
     */
    public static final String buildMapUrl(final int latitude, final int longitude) {
        // Inputs are microdegrees; movePointLeft(6) turns 35681236 into "35.681236" exactly, with
        // no floating-point rounding.
        final BigDecimal lon = new BigDecimal(longitude);
        final BigDecimal lat = new BigDecimal(latitude);
        final StringBuilder builder = new StringBuilder();
        builder.append("http://maps.google.com/maps?f=q&q=");
        builder.append(lat.movePointLeft(6).toString()).append(",");
        builder.append(lon.movePointLeft(6).toString());
        // Fixed span and zoom level 14, whatever the coordinates.
        builder.append("&spn=0.029488,0.083942&z=14");
        return builder.toString();
    }

    /**
     * 指定された国でマップがサポートされているかを確認.
     * @param country country code; the listed regions are not supported
     * @return true if the maps library is available on the device
     */
    public static boolean isMapsSupported(final String country) {
        // A null or empty country skips the region check and goes straight to the library check.
        if (StringUtils.isNotEmpty(country)) {
            for (final String region : supportedRegions) {
                if (country.equalsIgnoreCase(region)) {
                    return false;
                }
            }
        }

        final Context context = ApplicationHolder.getApplication();

        // check if the Google Maps library is available
        final String libraryName = "com.google.android.maps";
        if (StringUtils.isNotEmpty(libraryName)) {
            final String[] availableLibraries = context.getPackageManager()
                    .getSystemSharedLibraryNames();
            // getSystemSharedLibraryNames may return null, which is treated as no libraries
            // available.
            if (availableLibraries != null) {
                for (String library : availableLibraries) {
                    if (libraryName.equals(library)) {
                        return true;
                    }
                }
            }
        }
        // Reached when the shared library is not listed on the device.
        return false;
    }

    /**
     * 情報メッセージの表示.
     * @param context context
     * @param message message to show
     */
    public static void showMessage(final Context context, final String message) {
        new CommonDialogBuilder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
