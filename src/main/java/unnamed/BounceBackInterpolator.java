package unnamed;

import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

final class BounceBackInterpolator
    implements Interpolator
{

    BounceBackInterpolator()
    {
        bounce = new BounceInterpolator();
    }

    @Override
    public final float getInterpolation(float f)
    {
        float f1 = bounce.getInterpolation(f);
        // fold the bounce curve so it rises to the peak and returns
        float f2;
        // Examples: 0.25 becomes 0.5, 0.5 becomes 1.0 (peak), 1.0 becomes 0.0, so the animation
        // ends at its starting size.
        if(f1 < 0.5F)
            f2 = f1 * 2.0F;
        else
            f2 = 2.0F - f1 * 2.0F;
        return f2;
    }

    private Interpolator bounce;
}
