/*
 * Static UI helpers: a narrow-screen check, a bounce scale animation, a size label and a counter
 * read through getPendingCount.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public final class UiUtils
{

    public static int getPendingCount()
    {
        return pendingCount;
    }

    public static boolean isNarrowScreen(Context context)
    {
        // Compares the raw pixel width, so the 320 limit is in physical pixels, not
        // density-independent units.
        return context.getResources().getDisplayMetrics().widthPixels <= 320;
    }

    public static Animation createBounceAnimation()
    {
        // scale about the center (RELATIVE_TO_SELF, 0.5)
        ScaleAnimation scaleanimation = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F, 1, 0.5F, 1, 0.5F);
        scaleanimation.setInterpolator(new BounceBackInterpolator());
        scaleanimation.setDuration(1000L);
        return scaleanimation;
    }

    public static String formatFileSize(long l)
    {
        String s;
        // A zero or negative size shows "-" instead of a formatted value.
        if(l <= 0L)
            s = "-";
        else
            s = TimestampFormatter.formatTimestamp(l);
        return s;
    }

    private static volatile int pendingCount = 0;
    private static volatile int secondaryCount = 0;

}
