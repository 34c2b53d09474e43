/*
 * Animates a ListView by posting itself to the list's message queue; each run either pushes the
 * list by a step that grows about 1.7 times per frame, or shrinks the first visible position to
 * 70% per frame until it reaches 0. Frames are reposted every 33 ms. The scrolling flag is shared
 * by start, stop and run so that start cannot post a second chain. stop resets the selection to
 * the top and removes pending runs. When Build.MODEL equals the string checked in start and stop,
 * both methods do nothing.
 */
package unnamed;

import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public final class AutoScroller implements Runnable
{
    private ListView listView;
    private int remainingDistance;
    private int scrollStep;
    /**
     * Set by start, and cleared by stop or when the return phase reaches position 0; while true,
     * start does nothing.
     */
    private boolean scrolling = false;

    /**
     * AutoScrollerのコンストラクタ.
     *
     * @param listView スクロールを実行するListView
     */
    public AutoScroller(ListView listView){
        this.listView = listView;
    }

    /**
     * スクロール動作を開始する.
     *
     */
    public final void start(){
        if(!"ISW11F".equals(Build.MODEL)
                && this.listView != null
                && this.listView.getChildCount() != 0
                && !this.scrolling){

            // Example: the step goes 2, 3, 5, 9, 15, 26, 44, 75, 128, 218 through
            // (int)(s*1.7+0.5). The running total first passes 500 on the tenth frame, at 525, so
            // the budget ends at -25.
            this.remainingDistance = 500;
            this.scrollStep = 1;
            scrolling = true;
            this.listView.post(this);
        }
    }

    /**
     * スクロール動作を終了する.
     *
     */
    public final void stop(){

        if(!"ISW11F".equals(Build.MODEL)){
            if(this.scrolling){
                // The list is reset to the top only if a scroll was active, but pending runs are
                // removed in every case.
                this.listView.setSelection(0);
                this.scrolling = false;
            }
            this.listView.removeCallbacks(this);
        }
    }

    /**
     * スクロール速度を変化させ終端後に一番上までスクロールする.
     */
    @Override
    public final void run() {

        // A cancel, down, cancel sequence of synthetic touches at (0,0) is sent before each step,
        // so the list drops any touch gesture it was tracking before its position is changed.
        MotionEvent event = MotionEvent.obtain(10, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_CANCEL, 0, 0, 0);
        MotionEvent event2 = MotionEvent.obtain(10, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 0, 0, 0);
        MotionEvent event3 = MotionEvent.obtain(10, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_CANCEL, 0, 0, 0);
        listView.dispatchTouchEvent(event);
        listView.dispatchTouchEvent(event2);
        listView.dispatchTouchEvent(event3);

        int index = this.listView.getFirstVisiblePosition();
        View child = this.listView.getChildAt(0);
        if(child != null){
            int position = child.getTop();

            // The push phase runs only while the list is past its first row and budget remains.
            // The step is added to the first child's current top offset.
            if(index > 0 && this.remainingDistance > 0){
                this.scrollStep = (int) (this.scrollStep * 1.7f + 0.5f);
                this.remainingDistance -= this.scrollStep;
                this.listView.setSelectionFromTop(index, position + this.scrollStep);
                this.listView.postDelayed(this, 33);
            }else{
                // In the return phase, index 10 gives 7, 4, 2, 1, 0 on successive frames, and each
                // value also serves as the pixel offset from the top.
                final int next = (int)(index * 0.7f);
                this.listView.setSelectionFromTop(next, next);
                if(next != 0){
                    this.listView.postDelayed(this, 33);
                }
                else{
                    // Reaching position 0 ends the chain without a repost and lets start run
                    // again.
                    this.scrolling = false;
                }
            }
        }
    }
}
