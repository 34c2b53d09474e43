/*
 * Click handler that reloads the coupon list.
 */
package jp.quatenex.line.android.activity.channel.lineat.coupon;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener
{
	final CouponListActivity activity;

	ReloadClickListener(CouponListActivity paramCouponListActivity)
	{
		activity = paramCouponListActivity;
	}

	@Override
	public final void onClick(View paramView)
	{
		// The state changes to LOADING before the request starts, so the screen shows loading
		// while the request is in progress.
		activity.setLoadState(LoadState.LOADING);
		activity.loadCoupons();
	}
}
