/*
 * Works with ParentScrollGestureListener: when a touch ends or is cancelled it lets the parent
 * list intercept touches again. It forwards every event to the list's parent gesture detector,
 * whose result decides whether the touch is consumed, and returns false when there is none.
 */
package jp.quatenex.myhome.android.view;

import android.view.MotionEvent;
import android.view.View;

// 子ビューのtouchEventで親のtouchEventを無効化し、
// 親もタッチされたことにするためのリスナ
final class ParentTouchListener implements View.OnTouchListener
{
	final HorizontalListViewOnListView listView;
	
	ParentTouchListener(HorizontalListViewOnListView horizontalListViewOnListView)
    {
        this.listView = horizontalListViewOnListView;
    }
	
    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
    	switch (event.getAction()) 
    	{
    	case MotionEvent.ACTION_UP:
    	case MotionEvent.ACTION_CANCEL:
    		if (listView.parentListView != null) {
                listView.parentListView.requestDisallowInterceptTouchEvent(false);
            }
    		break;
    	}
    	
    	if(listView.parentGestureDetector != null) {
    		return listView.parentGestureDetector.onTouchEvent(event);
    	} else {
    		return false;
    	}
    }
}
