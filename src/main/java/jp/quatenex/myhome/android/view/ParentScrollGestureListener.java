/*
 * Once a scroll starts on the nested horizontal list, the parent list is told to stop intercepting
 * touches so the drag stays with the child; ParentTouchListener lifts this again on up or cancel.
 */
package jp.quatenex.myhome.android.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

// 子ビューのtouchEventで親のtouchEventを無効化し、
// 親もタッチされたことにするためのリスナ
final class ParentScrollGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final HorizontalListViewOnListView listView;
    
	ParentScrollGestureListener(HorizontalListViewOnListView horizontalListView)
    {
        this.listView = horizontalListView;
    }
	
    @Override
    public final boolean onScroll(MotionEvent firstEvent, MotionEvent event, float distanceX, float distanceY)
    {
    	if (listView.parentListView != null) {
            listView.parentListView.requestDisallowInterceptTouchEvent(true);
        }
    	// The inherited default returns false.
    	return super.onScroll(firstEvent, event, distanceX, distanceY);
    }
    
}
