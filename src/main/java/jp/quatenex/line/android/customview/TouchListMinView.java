package jp.quatenex.line.android.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * List whose rows can be moved: startMove takes a row out (onPageScrolled with its position) and
 * lifting the finger puts it back at the row under the finger (onPageSelected with that position).
 */
public class TouchListMinView extends ListView
{
    private PageChangeListener eventListener;
    private boolean moveMode;
    private boolean moving;

    public TouchListMinView(Context context)
    {
        super(context);
    }

    public TouchListMinView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setEventListener(PageChangeListener listener)
    {
        this.eventListener = listener;
    }

    public boolean isMoveMode()
    {
        return moveMode;
    }

    public void setMoveMode(boolean moveMode)
    {
        this.moveMode = moveMode;
    }

    public void startMove(int position)
    {
        moving = true;
        if (eventListener != null)
            eventListener.onPageScrolled(position);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        return moving || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!moving)
            return super.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
        {
            int position = pointToPosition((int)event.getX(), (int)event.getY());
            if (position == INVALID_POSITION)
                position = getCount();
            moving = false;
            moveMode = false;
            if (eventListener != null)
                eventListener.onPageSelected(position);
        }
        return true;
    }
}
