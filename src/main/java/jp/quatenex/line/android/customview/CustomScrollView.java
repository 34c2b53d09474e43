/*
 * ScrollView subclass that passes every constructor and scroll change straight to the framework
 * and stores a listener given through setOnScrollViewListener.
 */
package jp.quatenex.line.android.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView
{
    private CustomViewMarker scrollListener;

    public CustomScrollView(Context context)
    {
        super(context);
    }

    /**
     * Used when the view is inflated from XML, with the layout's attributes.
     */
    public CustomScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Scroll handling here is only the superclass behaviour.
     */
    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop)
    {
        super.onScrollChanged(left, top, oldLeft, oldTop);
    }

    public void setOnScrollViewListener(CustomViewMarker listener)
    {
        this.scrollListener = listener;
    }
}
