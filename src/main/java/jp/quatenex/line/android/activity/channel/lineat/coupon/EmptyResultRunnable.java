/*
 * Runs on the activity's handler to put the coupon screen into the EMPTY state and then pass on
 * the list, which may be null or empty.
 */
package jp.quatenex.line.android.activity.channel.lineat.coupon;

import java.util.List;

final class EmptyResultRunnable implements Runnable
{
	final List items;
	final CouponLoadCallback parent;

	EmptyResultRunnable(CouponLoadCallback paramCouponLoadCallback, List paramList)
	{
		parent = paramCouponLoadCallback;
		items = paramList;
	}

	@Override
	public final void run()
	{
		parent.activity.setLoadState(LoadState.EMPTY);
		parent.activity.showCoupons(items);
	}
}
