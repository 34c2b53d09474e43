/*
 * Turns gestures detected on a HorizontalListView into scrolling and item callbacks, reading and
 * writing the list's fields directly. A down stops any fling, a fling passes its velocity to the
 * list, and a scroll adds the drag distance to currentScrollX under the list's lock and then
 * requests a layout. Single taps and long presses find the child under the finger by its screen
 * bounds and report it to the item listeners. They fall back to the list's own click or long-click
 * listener when no item listener handled the gesture.
 */
package jp.quatenex.myhome.android.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

final class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final HorizontalListView listView;
    
    HorizontalListViewGestureListener(HorizontalListView horizontalListView)
    {
        this.listView = horizontalListView;
    }
    
    @Override
    public final boolean onDown(MotionEvent event)
    {
        return listView.stopFling();
    }

    @Override
    public final boolean onFling(MotionEvent event, MotionEvent event2, float velocityX, float velocityY)
    {
        return listView.fling(velocityX);
    }

    @Override
    public final boolean onScroll(MotionEvent firstEvent, MotionEvent event, float distanceX, float distanceY)
    {
        // Synchronizes on the list so the offset change can't interleave with other code holding
        // the list's lock; distanceX is positive when dragging left, which raises the offset.
        synchronized (listView)
        {
            listView.currentScrollX += (int)distanceX;
        }

        listView.requestLayout();
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event)
    {
        boolean handled = false;
        View childView;
        for (int i = 0; i < listView.getChildCount(); i++)
        {
            childView = listView.getChildAt(i);
            if (!isTouchOnView(event, childView))
                continue;
            
            if (listView.itemClickListener != null)
            {
                // Child i maps to adapter position firstItemIndex + 1 + i; for example,
                // firstItemIndex 4 and the third child (i = 2) give position 7.
                listView.itemClickListener.onItemClick(listView, 
                                                       childView, 
                                                       listView.firstItemIndex + 1 + i, 
                                                       listView.adapter.getItemId(listView.firstItemIndex + 1 + i));
                handled = true;
            }
            
            if (listView.itemSelectedListener != null)
            {
                listView.itemSelectedListener.onItemSelected(listView, 
                                                             childView, 
                                                             listView.firstItemIndex + 1 + i,
                                                             listView.adapter.getItemId(listView.firstItemIndex + 1 + i));
                handled = true;                
            }
            // Only the first child under the touch is considered, and the loop stops there even
            // when that child had no item listeners.
            break;
        }
        
        // Falls back to the list's plain click listener when the tap hit no child or no item
        // listener was set.
        if (!handled)
        {
            if (listView.clickListener != null) 
            {
                listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                listView.clickListener.onClick(listView);
            }
        }
        // The tap counts as consumed even when nothing handled it.
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event)
    {
        int i = 0;
        boolean handled = false;
        
        View childView;
        for (int childCount = listView.getChildCount(); i < childCount; i++)
        {
            childView = listView.getChildAt(i);
            if (!isTouchOnView(event, childView))
                continue;
            
            if (listView.itemLongClickListener != null)
            {
                listView.itemLongClickListener.onItemLongClick(listView, 
                                                               childView, 
                                                               listView.firstItemIndex + 1 + i,
                                                               listView.adapter.getItemId(i + (listView.firstItemIndex + 1)));
                handled = true;
            }
            break;
        }
        
        
        // Same fallback as for a tap, except that the haptic feedback plays after the long-click
        // listener runs.
        if (!handled)
        {
            if (listView.longClickListener != null) 
            {
                listView.longClickListener.onLongClick(listView);
                listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
        }
    }
    
    /**
     * Compares raw screen coordinates with the view's on-screen bounds, so scrolling and nesting
     * don't matter; Rect.contains leaves out the right and bottom edges.
     */
    private static boolean isTouchOnView(MotionEvent event, View view)
    {
        Rect rect = new Rect();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int)event.getRawX(), (int)event.getRawY());
    }
    
}
