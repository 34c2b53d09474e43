/*
 * List adapter that shows a list of LineCouponInfo with one CouponRowView per entry. getView
 * reuses a recycled row when it gets one and builds a new row otherwise, then fills it through
 * getCoupon. The list is stored as passed in, so later changes to it show up in getCount and
 * getView.
 */
package jp.quatenex.line.android.activity.channel.lineat.coupon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.linecorp.lineat.android.nw.cms.model.LineCouponInfo;

import java.util.List;

public final class CouponAdapter extends BaseAdapter
{
	private Context context;
	private List<LineCouponInfo> coupons;

	@Override
	public final Object getItem(int paramInt)
	{
		return getCoupon(paramInt);
	}

	public CouponAdapter(Context paramContext, List<LineCouponInfo> paramList)
	{
		context = paramContext;
		coupons = paramList;
	}

	@Override
	public final int getCount()
	{
		return coupons.size();
	}

	public final LineCouponInfo getCoupon(int paramInt)
	{
		// Returns null instead of throwing for a position at or past the end, e.g. position 3 of a
		// 3-item list; CouponRowView then blanks its text.
		if (paramInt >= coupons.size())
			return null;
		return coupons.get(paramInt);
	}

	@Override
	public final long getItemId(int paramInt)
	{
		// The position doubles as the id, so an id only names the same coupon while the list order
		// stays the same.
		return paramInt * 1L;
	}

	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		CouponRowView localObject;
		if (paramView == null)
			localObject = new CouponRowView(context);
		else
			localObject = (CouponRowView)paramView;
		LineCouponInfo coupon = getCoupon(paramInt);
		localObject.setCoupon(coupon);

		return localObject;
	}
}
