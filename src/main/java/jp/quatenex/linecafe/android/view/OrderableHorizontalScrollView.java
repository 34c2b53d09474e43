/*
 * Horizontal scroller whose single child is a frame stacking a row of marker images under a row of
 * item views. Callers add items to getItemLayout(), then call buildThumbnails. That creates one
 * invisible marker before the first item and one after each item, spaced from the items' measured
 * widths. selectThumbnail shows a single marker and hides the rest, and setSelectionToBottom
 * defers a scroll to the right end until the next layout pass.
 */
package jp.quatenex.linecafe.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.ControllerFacade;

public class OrderableHorizontalScrollView extends HorizontalScrollView {

    /**
     * Row of marker images drawn beneath itemLayout inside wrapperLayout. After buildThumbnails it
     * holds one more marker than there are items.
     */
    private LinearLayout     thumbnailLayout;
    /**
     * Row holding the caller's item views. It is added to the frame after thumbnailLayout, so it
     * is drawn on top.
     */
    private LinearLayout     itemLayout;

    /**
     * Set by setSelectionToBottom and consumed by the next onLayout, so the scroll happens once
     * children have their final widths.
     */
    private boolean          scrollToBottomPending = false;
    private FrameLayout      wrapperLayout;

    public OrderableHorizontalScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public OrderableHorizontalScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderableHorizontalScrollView(final Context context) {
        super(context);
        init();
    }

    private void init() {
        setHorizontalScrollBarEnabled(false);
        itemLayout = new LinearLayout(getContext());
        thumbnailLayout = new LinearLayout(getContext());
        itemLayout.setGravity(Gravity.CENTER_VERTICAL);
        thumbnailLayout.setGravity(Gravity.CENTER_VERTICAL);
        wrapperLayout = new FrameLayout(getContext());
        wrapperLayout.addView(thumbnailLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        wrapperLayout.addView(itemLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        addView(wrapperLayout, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public final LinearLayout getItemLayout() {
        return itemLayout;
    }

    /**
     * Returns null for an index at or past the child count.
     */
    public final View getItemAt(int index) {
        View ret = null;
        if (itemLayout != null) {
            if (itemLayout.getChildCount() > index) {
                ret = itemLayout.getChildAt(index);
            }
        }
        return ret;
    }

    public final int getItemCount() {
        int ret = 0;
        if (itemLayout != null) {
            ret = itemLayout.getChildCount();
        }
        return ret;
    }

    public void setSelectionToBottom() {
        scrollToBottomPending = true;
    }

    public final void clearScrollToBottom() {
        scrollToBottomPending = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollToBottomPending) {
            // Runs after super.onLayout so the scroll range reflects the new content width, and
            // the flag is cleared so it scrolls only once.
            fullScroll(View.FOCUS_RIGHT);
            scrollToBottomPending = false;
        }
    }

    public final void clearThumbnails() {
        // removeViewsInLayout does not request a new layout itself, so the row is only invalidated
        // here.
        thumbnailLayout.removeViewsInLayout(0, thumbnailLayout.getChildCount());
        thumbnailLayout.invalidate();
    }

    public final void selectThumbnail(final int index) {
        for (int i = 0; i < thumbnailLayout.getChildCount(); i++) {
            View t = thumbnailLayout.getChildAt(i);
            // Child index equals the tag given in buildThumbnails. An index outside the row hides
            // every marker.
            t.setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public final void hideAllThumbnails() {
        for (int i = 0; i < thumbnailLayout.getChildCount(); i++) {
            View t = thumbnailLayout.getChildAt(i);
            if (t == itemLayout) {
                continue;
            }
            t.setVisibility(INVISIBLE);
        }
        thumbnailLayout.invalidate();
    }

    /**
     * Reads each item's current width, so positions match the items only after they have been laid
     * out.
     */
    public final void buildThumbnails() {
        clearThumbnails();
        int n = itemLayout.getChildCount();
        // With no items the marker row stays empty, and ControllerFacade.flush() is called before
        // returning.
        if (n <= 0) {
            ControllerFacade.flush();
            return;
        }
        Resources res = getContext().getResources();
        DisplayMetrics outMetrics = res.getDisplayMetrics();
        ViewGroup.LayoutParams params;
        // Marker width and margin unit is 6.67dp cut to whole pixels, so a density of 1.5 gives
        // 10px. Markers are 116dp tall.
        int thumbnailFullMargin = (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6.67F,
                outMetrics);
        int thumbnailHeight = (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                116.0F,
                outMetrics);

        params = createThumbnailParams(
                true, false, thumbnailFullMargin, thumbnailHeight, 0);

        // Leading marker, tagged 0, sits at the very start before the first item.
        thumbnailLayout.addView(createThumbnail(0), params);
        for (int i = 0; i < n; i++) {
            View item = itemLayout.getChildAt(i);

            // Markers follow one another in the row, so each left margin counts from the previous
            // marker's right edge. Tag i + 1 marks the gap after item i.
            params = createThumbnailParams(
                    false, ((i == n - 1) || (i == 0)), thumbnailFullMargin, thumbnailHeight, item.getWidth());
            ImageView thumbnail = createThumbnail(i + 1);
            thumbnailLayout.addView(thumbnail, params);
        }
    }

    private ImageView createThumbnail(final Object tag) {
        ImageView thumbnail = new ImageView(getContext());
        thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        thumbnail.setImageResource(2130840085);
        thumbnail.setTag(tag);
        thumbnail.setVisibility(INVISIBLE);
        return thumbnail;
    }

    // The thumbnail is as wide as the margin unit; its left margin places it at the item's right edge.
    private static ViewGroup.LayoutParams createThumbnailParams(
            final boolean left,
            final boolean right,
            final int marginModifier,
            final int thumbnailHeight,
            final int width) {

        final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(marginModifier, thumbnailHeight);
        // With a 10px unit and three 100px items: marker 0 covers 0-10. Item 0 (first) gets
        // 100-15=85, covering 95-105, and item 1 gets 90, covering 195-205. Item 2 (last) gets 85,
        // covering 290-300. Inner markers centre on item boundaries and the last one ends at the
        // row's end; 3 * unit / 2 uses integer division, so a 13px unit gives 19.
        int margin = left ? 0 :
            right ? width - 3 * marginModifier / 2 : width - marginModifier;
        p.setMargins(margin, 0, 0, 0);
        return p;
    }

}
