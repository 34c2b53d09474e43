/*
 * Draws a horizontal row of page dots, centred in the padded width, using one drawable for the
 * current page and another for the rest. Dot size, spacing and both drawables come from the
 * PageIndicatorView styleable attributes, after which the view starts with three pages and the
 * second one selected. setNumberOfPages and setCurrentPageIndex change what the next draw shows;
 * neither calls invalidate.
 */
package jp.quatenex.line.android.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.linecorp.lineat.android.R;

public class PageIndicatorView extends View
{
    private int currentPageIndex;
    private int dotHeight;
    private int dotSpacing;
    private int dotWidth;
    private int numberOfPages;
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;

    public PageIndicatorView(Context context)
    {
        // Created from code, no attributes are read and the page count stays 0, so draw paints no
        // dots.
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs)
    {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorView);
        this.selectedDrawable = typedArray.getDrawable(0);
        this.unselectedDrawable = typedArray.getDrawable(1);
        // Defaults are in pixels: 10 by 10 dots with 3 pixels between them when the attributes are
        // absent.
        this.dotWidth = typedArray.getDimensionPixelSize(2, 10);
        this.dotHeight = typedArray.getDimensionPixelSize(3, 10);
        this.dotSpacing = typedArray.getDimensionPixelSize(4, 3);
        // Recycling hands the TypedArray back to the framework, so it must come after every read.
        typedArray.recycle();
        // Initial state: three pages with index 1, the second dot, selected.
        this.numberOfPages = 3;
        this.currentPageIndex = 1;
    }

    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        int width = getWidth();
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        canvas.save();
        canvas.translate(paddingLeft, paddingTop);
        // Example: 3 pages of 10 px dots with 3 px spacing give 3*10 + 2*3 = 36 px; subtraction
        // binds tighter than the shift below, so the offset is (content width - 36) >> 1, e.g. 18
        // px for a 72 px content width, and a row wider than the content gives a negative offset.
        int totalWidth = this.numberOfPages * this.dotWidth + (-1 + this.numberOfPages) * this.dotSpacing;
        // center the row of dots horizontally
        canvas.translate(width - (paddingLeft + paddingRight) - totalWidth >> 1, 0.0F);
        int x = 0;
        for (int index = 0; index < this.numberOfPages; index++)
        {
            Drawable drawable;
            // Dots go left to right, each advancing by dot width plus spacing; only the dot at
            // currentPageIndex uses the selected drawable.
            if (index == this.currentPageIndex)
                drawable = this.selectedDrawable;
            else
                drawable = this.unselectedDrawable;
            drawable.setBounds(x, 0, x + this.dotWidth, this.dotHeight);
            drawable.draw(canvas);
            x += this.dotWidth + this.dotSpacing;
        }
        // Restoring undoes both translations so later drawing on the canvas is unaffected.
        canvas.restore();
    }

    public void setCurrentPageIndex(int index)
    {
        // The index must lie in 0 to numberOfPages - 1; out-of-range values throw instead of being
        // clamped.
        if (index < 0)
            throw new IllegalArgumentException("index should never be less than zero. - " + index);
        if (index >= this.numberOfPages)
            throw new IllegalArgumentException("index should be less than the number of pages. - " + index);
        this.currentPageIndex = index;
    }

    public void setNumberOfPages(int count)
    {
        // Lowering the count does not change currentPageIndex, which may then match no dot.
        if (count <= 0)
            throw new IllegalArgumentException("count should be bigger than zero. - " + count);
        this.numberOfPages = count;
    }
}
