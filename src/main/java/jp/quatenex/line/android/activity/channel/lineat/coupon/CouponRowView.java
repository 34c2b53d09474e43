/*
 * Row view for one coupon: both constructors inflate the row layout into this LinearLayout and
 * look up two TextViews, which setCoupon then fills.
 */
package jp.quatenex.line.android.activity.channel.lineat.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linecorp.lineat.android.nw.cms.model.LineCouponInfo;

public class CouponRowView extends LinearLayout
{
    private TextView subtitleView;
    private TextView titleView;

    public CouponRowView(Context _context, AttributeSet _attrs)
    {
        super(_context, _attrs);
        bindViews();
    }

    public CouponRowView(Context _context)
    {
        super(_context);
        bindViews();
    }

    private final void bindViews()
    {
        // Both constructors call this, so the two views that setCoupon writes to are looked up
        // before any coupon is shown.
        inflate(getContext(), 2130903289, this);
        titleView = (TextView)findViewById(2131690599);
        subtitleView = (TextView)findViewById(2131690600);
    }

    public final void setCoupon(LineCouponInfo lineCouponInfo)
    {
        // A null coupon, which CouponAdapter returns past the end of its list, blanks both lines
        // so a reused row keeps no old text.
        if (lineCouponInfo == null)
        {
            titleView.setText("");
            subtitleView.setText("");
        } else
        {
            // The title view shows the coupon's sub text, and the subtitle view shows its link
            // text.
            titleView.setText(lineCouponInfo.getSubText());
            subtitleView.setText(lineCouponInfo.getLinkText());
        }
    }
}
