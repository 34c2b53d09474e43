/*
 * Draws a thin horizontal divider across the view's width. Style 1 is two one-pixel lines in two
 * colors and is two pixels tall; any other style is a single line one pixel tall.
 */
package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class PostEndDividerView extends View
{
    private int dividerStyle;

    private Paint paint = new Paint();
    private int lineColor = Color.parseColor("#e8e9e9");
    private int bottomLineColor = Color.parseColor("#fdfdfd");
    
    public PostEndDividerView(Context context)
    {
        super(context);
    }

    /**
     * The style is read by both onMeasure and draw, so it should be set before the view is laid
     * out.
     */
    public final void setDividerStyle(int dividerStyle)
    {
        this.dividerStyle = dividerStyle;
    }
    
    @Override
    public void draw(Canvas canvas)
    {
        int w = getWidth();
        
        switch (dividerStyle)
        {
        case 1:
            paint.setColor(lineColor);
            canvas.drawLine(0f, 0f, w, 0f, paint);
            paint.setColor(bottomLineColor);
            canvas.drawLine(0f, 1f, w, 1f, paint);
            break;
        default:
            paint.setColor(lineColor);
            canvas.drawLine(0f, 0f, w, 0f, paint);
            break;
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Height matches the number of lines draw paints, while width follows the parent's measure
        // spec.
        int height = 1;
        if (dividerStyle == 1) height = 2;
        
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }
}
