/*
 * Runs on the activity's handler after a load that returned at least one coupon, setting the
 * LOADED state before it hands the list to showCoupons.
 */
package jp.quatenex.line.android.activity.channel.lineat.coupon;

import java.util.List;

final class LoadedResultRunnable implements Runnable
{
	final List items;
	final CouponLoadCallback parent;

	LoadedResultRunnable(CouponLoadCallback paramCouponLoadCallback, List paramList)
	{
		parent = paramCouponLoadCallback;
		items = paramList;
	}

	@Override
	public final void run()
	{
		parent.activity.setLoadState(LoadState.LOADED);
		parent.activity.showCoupons(items);
	}
}
