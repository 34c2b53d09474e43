/*
 * A HorizontalListView placed inside a ListView that owns its touch handling. It installs a
 * ParentTouchListener through the superclass, refuses any other touch listener, and sends its own
 * touch events to a GestureDetector built with ParentScrollGestureListener once a parent ListView
 * is set.
 */
package jp.quatenex.myhome.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * We must manage touch events on ListView.
 */
public class HorizontalListViewOnListView extends HorizontalListView {

	ListView parentListView; 

	public HorizontalListViewOnListView(Context context) {
		super(context);
		initTouchListener();
	}
	
	public HorizontalListViewOnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchListener();
	}

	public HorizontalListViewOnListView(Context context, ListView listView) {
		super(context);
		setParentListView(listView);
		initTouchListener();
	}
	
	public void setParentListView(ListView listView) {
		this.parentListView = listView;
		
		// The detector exists only after this call, so until then onTouchEvent returns false.
		this.parentGestureDetector = new GestureDetector(getContext(), new ParentScrollGestureListener(this));
	}
	
	@Override
	public void setOnTouchListener(View.OnTouchListener l) {
		throw new RuntimeException("HorizontalListViewOnListView must not have OnTouchListener.");
	}
	
	GestureDetector parentGestureDetector;
	
	private void initTouchListener() {
		// super is used because this class's setOnTouchListener always throws.
		super.setOnTouchListener(new ParentTouchListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(parentGestureDetector != null) {
			return parentGestureDetector.onTouchEvent(event);
		}
		return false;
	}
}
