/*
 * A FrameLayout that starts hidden and clickable and keeps a pull-to-refresh list handed to it by
 * its owner.
 */
package jp.quatenex.myhome.android.activity.timeline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TimelineExtraInfoView extends FrameLayout
{
    @SuppressWarnings("unused")
    private long timestamp = 0;

    private PullToRefreshListView contentsView;

    public TimelineExtraInfoView(Context context)
    {
        super(context);
        initView();
    }
    
    public TimelineExtraInfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public void setContentsView(PullToRefreshListView view)
    {
        contentsView = view;
    }

    private void initView()
    {
        // Both constructors end here, so the view is always created GONE. Because it is clickable,
        // it consumes touches once shown instead of passing them to the views behind it.
        setVisibility(View.GONE);
        setClickable(true);
    }

}
