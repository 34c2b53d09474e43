/*
 * Maps animation time to a value by linear interpolation between equally spaced samples; times at
 * or above 1 give 1, and times at or below 0 give 0. At least two samples are needed. Example:
 * samples {0, 0.8, 1} at time 0.25 select segment 0 with a local fraction of 0.5, giving 0.4.
 */
package unnamed;

import android.view.animation.Interpolator;

abstract class PiecewiseInterpolator implements Interpolator
{
	private final float[] values;
	private final float step;

	public PiecewiseInterpolator(float[] values)
	{
		this.values = values;
		step = 1.0F / (this.values.length - 1);
	}

	@Override
	public float getInterpolation(float time)
	{
		float factor = 1.0F;
		if(!(time >= factor))
		{
			if(!(time <= 0.0F))
			{
				int i = (int)((factor = values.length - 1) * time);
				// Keeps float rounding from pushing a time just under 1 past the last pair of
				// samples.
				i = Math.min(i, values.length - 2);

				factor = time - (factor = i) * step;

				factor /= step;

				float startValue = values[i];
				float endValue = values[i + 1] - values[i];
				
				factor *= endValue;
				factor += startValue;
			}else {
				factor = 0.0f;
			}
		}
		return factor;
	}
}
