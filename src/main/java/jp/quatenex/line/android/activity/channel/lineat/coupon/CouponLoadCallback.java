/*
 * Receives the coupon load result and posts one of three runnables to the activity's handler: an
 * error runnable when an exception came back, a loaded runnable when the list has at least one
 * item, and an empty runnable otherwise.
 */
package jp.quatenex.line.android.activity.channel.lineat.coupon;

import java.util.List;

import unnamed.AccountSession;
import unnamed.LineAtException;
import unnamed.LineAtTaskListener;

final class CouponLoadCallback implements LineAtTaskListener
{
	final CouponListActivity activity;

	CouponLoadCallback(CouponListActivity paramCouponListActivity)
	{
		activity = paramCouponListActivity;
	}

	@Override
	public final void onResponse(AccountSession paramApiRequest, Object paramObject, LineAtException paramApiError)
	{
		List paramApiRequest2 = (List)paramObject;
		if (paramApiError == null)
		{
			// A null list counts as empty rather than as an error, and EmptyResultRunnable then
			// receives null.
			if ((paramApiRequest2 != null) && (paramApiRequest2.size() > 0))
			{
				activity.handler.post(new LoadedResultRunnable(this, paramApiRequest2));
				return;
			}
			activity.handler.post(new EmptyResultRunnable(this, paramApiRequest2));
			return;
		}
		activity.handler.post(new ErrorResultRunnable(this));
	}
}
