package jp.quatenex.myhome.android.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A horizontally scrolling adapter view that lays out only the items overlapping its width and
 * recycles those scrolled off either side. It draws white gradient edges whose width follows how
 * far it can still scroll. Touches go to a GestureDetector with HorizontalListViewGestureListener,
 * and fling feeds the Scroller and requests layout. onLayout then reads the scroller, clamps to
 * 0..maxScrollX, shifts, trims and refills children, and posts another relayout until the scroller
 * finishes. setup resets indices, offsets and the scroller together; setup, reset, onLayout and
 * the fling start are synchronized on the view.
 */
public class HorizontalListView extends AdapterView {

	/* UI traits */
	private float edgeWidth;
	
	private static final int colorStart = Color.argb(255, 255, 255, 255);
	private static final int colorEnd = Color.argb(0, 255, 255, 255);
	private float edgeAlpha;
	
	/* Scrolling */
	protected Scroller scroller;
	View.OnClickListener clickListener;
	View.OnLongClickListener longClickListener;
	
	private OnIndexChangedListener scrollListener;

	/**
	 * firstItemIndex is the adapter index that would be added next on the left (-1 once the first
	 * item is showing), and lastItemIndex is the one next on the right; maxScrollX stays at
	 * Integer.MAX_VALUE until the last item has been laid out.
	 */
	public boolean scrollable = true;
	int firstItemIndex = -1;
	private int lastItemIndex = 0;
	private int maxScrollX = Integer.MAX_VALUE;
	private int leftEdgeOffset = 0;
	protected int scrollOffset;
	protected int currentScrollX;
	private Queue recycleQueue = new LinkedList();
	boolean needsReset = false;

	private Rect leftEdgeRect = new Rect();
	private Rect rightEdgeRect = new Rect();
	private GradientDrawable leftEdgeDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {colorStart, colorEnd});
	private GradientDrawable rightEdgeDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {colorStart, colorEnd});
	
	private DataSetObserver dataSetObserver = new ListDataObserver(this);
	AdapterView.OnItemSelectedListener itemSelectedListener;
	private GestureDetector gestureDetector;
	private GestureDetector.OnGestureListener gestureListener = new HorizontalListViewGestureListener(this);
	OnItemClickListener itemClickListener;
	OnItemLongClickListener itemLongClickListener;
	protected ListAdapter adapter;

	public HorizontalListView(Context context) {
		super(context);
		setup(context);
	}
	
	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}
	
	@Override
	public void setAdapter(Adapter adapter) {
		setAdapter((ListAdapter) adapter);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// Each gradient's width grows with the distance that can still be scrolled toward its
		// side, up to edgeWidth; with density 2 the edge is 20px, so scrollOffset 5 draws a 5px
		// left gradient and anything from 20 up draws the full 20px.
		edgeAlpha = scrollOffset / edgeWidth;
		if (edgeAlpha > 1.0f) {
			edgeAlpha = 1.0f;
		}

		leftEdgeRect.right = (int)(edgeAlpha * edgeWidth);
		leftEdgeDrawable.setBounds(leftEdgeRect);
		leftEdgeDrawable.draw(canvas);
		
		edgeAlpha = (maxScrollX - scrollOffset) / edgeWidth;
		if (edgeAlpha > 1.0f) {
			edgeAlpha = 1.0f;
		}
		rightEdgeRect.left = getWidth() - (int)(edgeAlpha * edgeWidth);
		rightEdgeDrawable.setBounds(rightEdgeRect);
		rightEdgeDrawable.draw(canvas);
	}

	private synchronized void setup(Context context) {
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		edgeWidth = dm.density * 10.0f;
		
		firstItemIndex = -1;
		lastItemIndex = 0;
		leftEdgeOffset = 0;
		scrollOffset = 0;
		currentScrollX = 0;
		maxScrollX = Integer.MAX_VALUE;
		
		scroller = new Scroller(getContext());
		gestureDetector = new GestureDetector(getContext(), gestureListener);
		
		setFadingEdgeLength(50);
		setHorizontalFadingEdgeEnabled(true);
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}
	
	public void setOnScrollListener(OnIndexChangedListener scrollListener) {
		this.scrollListener = scrollListener;
	}
	
	@Override
	public void setOnLongClickListener(View.OnLongClickListener listener) {
		this.longClickListener = listener;
	}
	
	@Override
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		itemSelectedListener = listener;
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}
	
	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		this.itemLongClickListener = listener;
	}
	
	@Override
	public View getSelectedView() {
		return null;
	}

	public void setAdapter(ListAdapter adapter) {
		if(this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}

		this.adapter = adapter;
		if(this.adapter != null) {
			this.adapter.registerDataSetObserver(dataSetObserver);
		}
		reset();
	}

	final synchronized void reset() {
		setup(getContext());
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public void setSelection(int position) {
		//ignore
	}

	private void measureAndAddChild(View child, int index) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (null == params) {
			// Children without layout params are treated as filling the parent.
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		}

		addViewInLayout(child, index, params, true);

		int itemWidth;
		int itemHeight;
		
		// WRAP_CONTENT measures unbounded, FILL_PARENT is capped at this view's current size, and
		// a fixed size is used exactly.
		switch(params.width) {
		case ViewGroup.LayoutParams.WRAP_CONTENT:
			itemWidth = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.UNSPECIFIED);
			break;
		case ViewGroup.LayoutParams.FILL_PARENT:
			itemWidth = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
			break;
		default:
			itemWidth = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY); 
			break;
		}
		
		switch(params.height) {
		case ViewGroup.LayoutParams.WRAP_CONTENT:
			itemHeight = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.UNSPECIFIED);
			break;
		case ViewGroup.LayoutParams.FILL_PARENT:
			itemHeight = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST);
			break;
		default:
			itemHeight = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY); 
			break;
		}
		
		child.measure(itemWidth, itemHeight);
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		final int rWidth = this.getWidth();
		final int rHeight = this.getHeight();

		leftEdgeRect.set(0, 0, rWidth, rHeight);
		rightEdgeRect.set(0, 0, rWidth, rHeight);
		
		if(adapter == null) {
			return;
		}
		
		// A pending reset rebuilds all children but keeps the old scroll position by restoring it
		// as the target, so refilled items land where they were.
		if(needsReset) {
			int scrollx = scrollOffset;
			setup(getContext());
			removeAllViewsInLayout();
			currentScrollX = scrollx;
			needsReset = false;
		}

		if(scroller.computeScrollOffset()) {
			currentScrollX = scroller.getCurrX();
		}
		
		if(currentScrollX <= 0) {
			currentScrollX = 0;
			scroller.forceFinished(true);
		}

		if(currentScrollX >= maxScrollX) {
			currentScrollX = maxScrollX;
			scroller.forceFinished(true);
		}

		// dx is the old offset minus the new one, so scrolling 30px further right gives dx = -30
		// and every child moves 30px left.
		int dx = scrollOffset - currentScrollX;

		View child = getChildAt(0);
		// Children whose right edge would be at or left of 0 after the shift are queued for reuse;
		// leftEdgeOffset grows by their width so it stays the left edge of the first remaining
		// child.
		while (child != null && ((child.getRight() + dx) <= 0)) {
			// 보이지 않는 녀석은 모두 날린다.
			leftEdgeOffset += child.getMeasuredWidth();
			recycleQueue.offer(child);
			removeViewInLayout(child);
			firstItemIndex++;
			child = getChildAt(0);
		}

		child = getChildAt(getChildCount() - 1);
		while (child != null && ((child.getLeft() + dx) >= getWidth())) {
			// 보이지 않는 녀석은 모두 날린다.
			recycleQueue.offer(child);
			removeViewInLayout(child);
			lastItemIndex--;
			child = getChildAt(getChildCount() - 1);
		}

		// fill the right
		int lastEdge = 0;
		child = getChildAt(getChildCount() - 1);
		if(child != null) {
			lastEdge = child.getRight();
		}
		
		while (((lastEdge + dx) < getWidth()) && lastItemIndex < adapter.getCount()) {
			child = adapter.getView(lastItemIndex, (View) recycleQueue.poll(), this);
			measureAndAddChild(child, -1);
			lastEdge += child.getMeasuredWidth();
			if(lastItemIndex == adapter.getCount() - 1) {
				// Once the last adapter item is added, the content end in scroll coordinates is
				// scrollOffset + lastEdge; at offset 0 with content ending at 900 in a 720px view,
				// maxScrollX is 180, and shorter content clamps to 0.
				maxScrollX = scrollOffset + lastEdge - getWidth();
			}

			if(maxScrollX < 0) {
				maxScrollX = 0;
			}
			
			lastItemIndex++;
		}

		// fill the left
		int firstEdge = 0;
		child = getChildAt(0);
		if(child != null) {
			firstEdge = child.getLeft();
		}
		
		// Items are added in front while a gap remains on the left, and leftEdgeOffset moves back
		// by each width so positions stay continuous.
		while ((firstEdge + dx) > 0 && firstItemIndex >= 0) {
			child = adapter.getView(firstItemIndex, (View) recycleQueue.poll(), this);
			measureAndAddChild(child, 0);
			firstEdge -= child.getMeasuredWidth();
			firstItemIndex--;
			leftEdgeOffset -= child.getMeasuredWidth();
		}

		if (getChildCount() > 0) {
			// All children are then placed side by side from the shifted left edge, with top at 0
			// and their measured heights.
			leftEdgeOffset += dx;
			int left1 = leftEdgeOffset;
			for(int i = 0; i < getChildCount(); i++) {
				child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left1, 0, left1 + childWidth, child.getMeasuredHeight());
				left1 += childWidth;
			}
		}

		scrollOffset = currentScrollX;

		// While a fling is running, each layout posts the next one, which advances the scroller
		// again; the loop ends when the scroller finishes or is stopped.
		if(!scroller.isFinished()) {
			post(new ListRelayoutRunnable(this));
		}

		if(scrollListener != null) {
			scrollListener.onIndexChanged(scrollOffset);
		}
	}

	@Override
	public void setScrollX(int value) {
		scrollOffset = value;
		currentScrollX = value;
		scroller.forceFinished(true);
		scroller = new Scroller(getContext());
		requestLayout();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The non-short-circuit | makes the gesture detector see every event, even when a child
		// has handled it.
		return super.dispatchTouchEvent(ev) | gestureDetector.onTouchEvent(ev);
	}
	
	protected final boolean fling(float velocityX) {
		
		synchronized(this) {
			// Velocity is negated so that a leftward swipe, with negative velocityX, scrolls
			// content forward; the fling stays within 0..maxScrollX, and the layout request starts
			// the relayout loop.
			scroller.fling(currentScrollX, 0, (int)-velocityX, 0, 0, maxScrollX, 0, 0);
		}

		requestLayout();
		return true;
	}
	
	protected final boolean stopFling() {
		scroller.forceFinished(true);
		return true;
	}
}
