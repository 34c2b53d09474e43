/*
 * Click handler that closes the coupon list screen by finishing the CouponListActivity it was
 * given.
 */
package jp.quatenex.line.android.activity.channel.lineat.coupon;

import android.view.View;

final class CloseClickListener implements View.OnClickListener
{
	final CouponListActivity activity;

	CloseClickListener(CouponListActivity paramCouponListActivity)
	{
		activity = paramCouponListActivity;
	}

	@Override
	public final void onClick(View paramView)
	{
		activity.finish();
	}
}
