/*
 * Converts dp values to pixels using the display density, read lazily from a context and cached in
 * a static field; while the density cannot be read, a fallback of 1.5 is used.
 */
package unnamed;

import android.content.Context;

public final class DensityUtil
{
	private static boolean initialized = false;
	private static boolean loading = false;

	private static float density = -1F;
	private static float defaultDensity = 1.5F;

	public static void loadDensity(Context context) {
		try
		{
			density = context.getResources().getDisplayMetrics().density;
		}
		catch(Exception exception)
		{
			return;
		}
	}

	private static float getDensity(Context context) {
		if(density < 0F)
		{
			loadDensity(context);
			if(density < 0F)
				return defaultDensity;
		}
		return density;
	}

	public static int dpToPx(Context context, float dp) {
		int px = (int)(getDensity(context) * dp);
		// A positive dp never yields zero pixels: 0.5 dp at density 1.5 gives 0.75, which
		// truncates to 0 and is then raised to 1.
		if(dp > 0.0F && px == 0)
			px = 1;
		return px;
	}
}
