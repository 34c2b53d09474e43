/*
 * Shows a bold title with an arrow icon at the top and one content view below it that expands and
 * collapses when the view is clicked. The constructor adds the title and arrow through the
 * overridden addView, which recognises them by fixed ids, so any other added view becomes the
 * hidden content child. A click calls toggle, which measures the child, starts an AnimatorSet that
 * animates height and rotates the arrow, and flips expanded at once. onMeasure and onLayout stack
 * the title, paddings and visible child vertically.
 */
package com.linecorp.lineat.android.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.linecorp.lineat.android.R;

/**
 * Viewのアコーディオン展開に対応したView。
 *
 */
public final class ExpandableContentView extends FrameLayout {
    public static final Companion Companion = new Companion((byte) 0);
    /**
     * The content view, set by addView to the added view whose id is neither the title's nor the
     * arrow's. It is null until such a view is added.
     */
    private View child;
    private long lastToggleTime;
    /**
     * Height cached by the first measureChildHeight call that finds a non-zero value. Later calls
     * re-measure the child at exactly this height.
     */
    private int childHeight;
    private ImageView arrowIcon;
    /**
     * The animation most recently started. ExpandAnimatorListener sets it to null when it ends,
     * and toggle ignores calls while it runs.
     */
    private AnimatorSet animatorSet;
    /**
     * Starts false, matching the child being hidden on add. toggle flips it when an animation
     * starts, not when it ends.
     */
    private boolean expanded;
    private TextView titleTextView;

    /**
     * Static accessors let ExpandAnimatorListener, a separate class, reach these private fields.
     */
    public static final void clearAnimator(ExpandableContentView view) {
        view.animatorSet = null;
    }

    public static final View getChild(ExpandableContentView view) {
        return view.child;
    }

    /**
     * Reads styleable attributes by index: 0 sets the title, 1 the title size in pixels and 2 its
     * color. Size and color fall back to the title's current value. This dereferences
     * titleTextView, so it runs only after the constructor creates it.
     */
    private final void applyAttributes(TypedArray typedArray) {
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case 0:
                    String string = typedArray.getString(attr);
                    setTitle(string);
                    break;
                case 1:
                    TextView textView = this.titleTextView;
                    setTitleTextSize(typedArray.getDimensionPixelSize(attr, (int) textView.getTextSize()));
                    break;
                case 2:
                    TextView textView2 = this.titleTextView;
                    setTitleTextColor(typedArray.getColor(attr, textView2.getCurrentTextColor()));
                    break;
            }
        }
    }

    public final void setTitle(String title) {
        TextView textView = this.titleTextView;
        textView.setText((CharSequence) title);
    }

    public final void setTitleTextSize(int sizePixel) {
        TextView textView = this.titleTextView;
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is raw pixels, matching the pixel size
        // read from attributes.
        textView.setTextSize(0, (float) sizePixel);
    }

    public final void setTitleTextColor(int color) {
        TextView textView = this.titleTextView;
        textView.setTextColor(color);
    }

    public ExpandableContentView(Context context) {
        this(context, null);
    }

    public ExpandableContentView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ExpandableContentView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // タイトルと矢印は固定IDで識別し、addViewで子Viewと区別する
        TextView titleView = new TextView(getContext());
        // -2 is WRAP_CONTENT for both dimensions, and style 1 is Typeface.BOLD.
        titleView.setLayoutParams(new LayoutParams(-2, -2));
        titleView.setTypeface(Typeface.defaultFromStyle(1));
        titleView.setId(1179207241);
        this.titleTextView = titleView;
        TextView textView = this.titleTextView;
        // Passes through the overridden addView, where this view's fixed id keeps it from being
        // taken as the content child.
        addView((View) textView);
        ImageView arrowView = new ImageView(getContext());
        arrowView.setLayoutParams(new LayoutParams(-2, -2));
        arrowView.setImageResource(2130838371);
        arrowView.setId(1179207248);
        this.arrowIcon = arrowView;
        ImageView imageView = this.arrowIcon;
        addView((View) imageView);
        // Attributes are read after both header views exist, because applyAttributes writes to the
        // title. The array is recycled once applied.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.ExpandableContentView, 0, 0);
        if (typedArray != null) {
            applyAttributes(typedArray);
            typedArray.recycle();
        }
        // The whole view is the click target, so a tap on the title or the content toggles it.
        setClickable(true);
        setOnClickListener(new ExpandClickListener(this));
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The title and arrow already fill two slots, so a third view becomes the content child
        // and a fourth is refused. The other addView overloads lead here.
        if (getChildCount() >= 3) {
            throw new IllegalStateException("ExpandableContentView can host only one direct child");
        }
        if (!(child.getId() == 1179207241 || child.getId() == 1179207248)) {
            // Content starts GONE so the view begins collapsed, in step with expanded being false.
            child.setVisibility(View.GONE);
            this.child = child;
        }
        super.addView(child, index, params);
    }

    public static final void toggle(ExpandableContentView view) {
        AnimatorSet animatorSet = view.animatorSet;
        // Clicks during a running animation are dropped, so the state and the animation stay in
        // step.
        if (!(animatorSet != null && animatorSet.isRunning())) {
            if (view.expanded) {
                // When collapsing, the child is still visible, so measuring gives the height to
                // animate down from. It is hidden only when the animation ends.
                view.measureChildHeight();
                view.animateExpansion(false);
            } else {
                View childView = view.child;
                if (childView != null) {
                    // The child is made visible before measuring so that onMeasure counts it while
                    // the height animates up from 0.
                    childView.setVisibility(View.VISIBLE);
                }
                view.measureChildHeight();
                view.animateExpansion(true);
            }
            view.expanded = !view.expanded;
            view.lastToggleTime = System.currentTimeMillis();
        }
    }

    private final void measureChildHeight() {
        int heightSpec = 0;
        // 1073741824 is MeasureSpec.EXACTLY, fixing the width to this view's current width. Mode 0
        // below is UNSPECIFIED, which lets the child report its natural height.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), 1073741824);
        // While the cache is 0, the child is measured naturally and the result is cached. A
        // missing child, or one that measures 0, leaves the cache at 0.
        if (this.childHeight == 0) {
            if (this.child != null) {
                measureChild(this.child, widthSpec, MeasureSpec.makeMeasureSpec(0, 0));
            }
            View view = this.child;
            if (view != null) {
                heightSpec = view.getMeasuredHeight();
            }
            this.childHeight = heightSpec;
            return;
        }
        View childView = this.child;
        if (childView != null) {
            // Later passes force the cached height, so the animated range stays the height found
            // on the first pass.
            childView.measure(widthSpec, MeasureSpec.makeMeasureSpec(this.childHeight, 1073741824));
        }
    }

    private final void animateExpansion(boolean expand) {
        AnimatorSet set = new AnimatorSet();
        View view = this.child;
        // Expanding animates from 0 to the child's measured height, and collapsing the reverse;
        // with no child, both ends are 0. Example: a child measured at 120 px expands 0 to 120 and
        // collapses 120 to 0.
        Animator heightAnimator = createHeightAnimator(expand ? 0 : view != null ? view.getMeasuredHeight() : 0, expand ? this.child != null ? view.getMeasuredHeight() : 0 : 0);
        set.setDuration(200);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        // The arrow turns from 360 to 180 degrees on expand and from 180 to 360 on collapse. It
        // runs over the same 200 ms, with ease-in-out timing.
        set.playTogether(heightAnimator, ObjectAnimator.ofFloat(this.arrowIcon, "rotation", expand ? RotateDirection.COUNTERCLOCKWISE_180.getStartAngle() : RotateDirection.CLOCKWISE_180.getStartAngle(), expand ? RotateDirection.COUNTERCLOCKWISE_180.getEndAngle() : RotateDirection.CLOCKWISE_180.getEndAngle()));
        set.addListener(new ExpandAnimatorListener(this, expand));
        // The set is stored before it starts so the next toggle sees it running.
        this.animatorSet = set;
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    private final Animator createHeightAnimator(int start, int end) {
        ValueAnimator heightAnimator = ValueAnimator.ofInt(new int[]{start, end});
        // Each frame's height value goes to an update listener bound to this view.
        heightAnimator.addUpdateListener(new ExpandHeightAnimationListener(this));
        return heightAnimator;
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        TextView titleView = this.titleTextView;
        int titleHeight = titleView.getMeasuredHeight();
        TextView textView = this.titleTextView;
        // The title is placed at the top-left padding corner at its measured size, replacing the
        // placement super.onLayout gave it.
        textView.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + this.titleTextView.getMeasuredWidth(), getPaddingTop() + titleHeight);
        int right2 = (getWidth() - getPaddingRight()) - this.arrowIcon.getMeasuredWidth();
        // The arrow is right-aligned and centered in the title band including both paddings.
        // Example: title 40, top and bottom padding 8 and arrow 24 give top (40 + 8 + 8 - 24) / 2
        // = 16.
        int top2 = (((titleHeight + getPaddingTop()) + getPaddingBottom()) - this.arrowIcon.getMeasuredHeight()) / 2;
        this.arrowIcon.layout(right2, top2, this.arrowIcon.getMeasuredWidth() + right2, this.arrowIcon.getMeasuredHeight() + top2);
        int widthContentView = 0;
        int heightContentView = 0;
        if (this.child != null) {
            View view = this.child;
            widthContentView = view.getMeasuredWidth();
            heightContentView = view.getMeasuredHeight();
        }
        View childView = this.child;
        if (childView != null) {
            // The child starts below the title after both paddings, at 8 + 8 + 40 = 56 with the
            // numbers above, and keeps its measured size.
            childView.layout(getPaddingLeft(), getPaddingTop() + getPaddingBottom() + titleHeight, getPaddingLeft() + widthContentView, heightContentView + titleHeight + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int contentHeight = 0;
        View childView = this.child;
        // A GONE child adds nothing, so the view shrinks to the title only after the collapse
        // animation hides the child.
        if (childView != null && childView.getVisibility() != View.GONE) {
            contentHeight = (childView.getMeasuredHeight() + getPaddingBottom());
        }
        int width = getMeasuredWidth();
        TextView textView = this.titleTextView;
        int titleHeight = textView.getMeasuredHeight();
        // Height is the title plus top and bottom padding, plus the child and one more bottom
        // padding when shown. Example: title 40, paddings 8 and child 100 give 164, or 56
        // collapsed.
        setMeasuredDimension(width, (contentHeight + titleHeight + getPaddingTop()) + getPaddingBottom());
    }
}
