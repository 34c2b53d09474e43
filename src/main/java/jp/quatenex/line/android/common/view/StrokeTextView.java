/*
 * TextView that can draw an outline: when enabled by XML attributes, onDraw first paints the text
 * as a stroke in strokeColor, then restores fill style and the original colors and paints normally
 * on top.
 */
package jp.quatenex.line.android.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.StyleableIds;

public class StrokeTextView extends TextView
{
    private boolean strokeEnabled = false;
    private float strokeWidth = 0.0F;
    private int strokeColor;

    public StrokeTextView(Context context)
    {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read only by the constructors that take an AttributeSet, so the
        // one-argument constructor leaves the outline off.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.StrockTextView);
        this.strokeEnabled = a.getBoolean(StyleableIds.StrockTextView_textStroke, false);

        this.strokeWidth = a.getDimensionPixelSize(StyleableIds.StrockTextView_textStrokeWidth, 0);
        // Width is read in pixels; color defaults to -1 when the attribute is absent.
        this.strokeColor = a.getColor(StyleableIds.StrockTextView_textStrokeColor, -1);
        a.recycle();
    }

    protected void onDraw(Canvas canvas)
    {
        if (this.strokeEnabled)
        {
            // The original color list is saved so the stroke color can be swapped out after the
            // outline pass.
            ColorStateList textColor = getTextColors();
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setStrokeWidth(this.strokeWidth);

            setTextColor(this.strokeColor);
            super.onDraw(canvas);

            getPaint().setStyle(Paint.Style.FILL);
            setTextColor(textColor);
        }
        // Runs in both cases; when the stroke is on, this second pass fills the text over the
        // outline.
        super.onDraw(canvas);
    }
}
