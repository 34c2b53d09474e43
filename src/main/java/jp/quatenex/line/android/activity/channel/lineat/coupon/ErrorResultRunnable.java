/*
 * Runs on the activity's handler after a failed coupon load and puts the screen into the ERROR
 * state.
 */
package jp.quatenex.line.android.activity.channel.lineat.coupon;

final class ErrorResultRunnable implements Runnable
{
	final CouponLoadCallback parent;

	ErrorResultRunnable(CouponLoadCallback paramCouponLoadCallback)
	{
		parent = paramCouponLoadCallback;
	}

	@Override
	public final void run()
	{
		parent.activity.setLoadState(LoadState.ERROR);
	}
}
