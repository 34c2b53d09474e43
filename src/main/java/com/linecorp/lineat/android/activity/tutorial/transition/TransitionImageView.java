/*
 * A view that draws every spec of its TransitionSet at one shared progress value. The set is given
 * half of the measured size on each measure and when it is attached, which lets the set rebuild
 * its specs for that size. setTransitionProgress stores a new value and asks for a redraw, and
 * onDraw passes that value to each spec in list order.
 */
package com.linecorp.lineat.android.activity.tutorial.transition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;

public class TransitionImageView extends View
{
    private float transitionProgress;
    private TransitionSet transitionSet;

    public TransitionImageView(final Context context)
    {
        super(context);
        // The progress is -1 until one is set. Specs that have their own progress provider ignore
        // this value.
        this.transitionProgress = -1.0f;
    }
    
    public TransitionImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.transitionProgress = -1.0f;
    }
    
    public TransitionImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.transitionProgress = -1.0f;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.transitionSet != null) {
            // Half of the measured size is passed. TransitionSet ignores a repeated size and a 0x0
            // size, so the items are rebuilt only when the size really changes.
            this.transitionSet.setSize(new Point(super.getMeasuredWidth() / 2, super.getMeasuredHeight() / 2));
        }
    }
    
    @Override
    protected void onDraw(final Canvas canvas) {
        if (this.transitionSet != null) {
            final Iterator<TutorialTransitionSpec> iterator = this.transitionSet.getItems().iterator();
            while (iterator.hasNext()) {
                // Specs are drawn in list order, so later items paint over earlier ones.
                iterator.next().draw(canvas, this.transitionProgress);
            }
        }
    }
    
    public void setTransitionSet(final TransitionSet transitionSet) {
        this.transitionSet = transitionSet;
        if (transitionSet != null) {
            // Before the first measure the measured size is 0x0, so the set ignores this call and
            // its items are built in onMeasure instead.
            transitionSet.setSize(new Point(super.getMeasuredWidth() / 2, super.getMeasuredHeight() / 2));
        }
    }
    
    public final void setTransitionProgress(final float progress) {
        // An equal value skips the invalidate, so setting the same progress again causes no
        // redraw.
        if (this.transitionProgress != progress) {
            this.transitionProgress = progress;
            this.invalidate();
        }
    }
}
