/*
 * Touch listener for the history list that turns a quick press without movement into the
 * activity's tap callback. A down event records the time and point and sets touchActive. A move
 * past about 3.33 dp on either axis clears it. An up event fires onTap if touchActive is still
 * set, under 200 ms have passed and the attachment panel is closed. It returns false, so the list
 * still handles every event itself.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import unnamed.DisplayUtils;

final class ChatHistoryTouchListener implements View.OnTouchListener {
    final ChatHistoryActivity activity;

    ChatHistoryTouchListener(ChatHistoryActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Every event resets the transcript mode to normal (1) and enables fast scrolling.
        this.activity.listView.setTranscriptMode(1);
        this.activity.listView.setFastScrollEnabled(true);
        switch (event.getAction()) {
            // 0, 1 and 2 are the MotionEvent actions ACTION_DOWN, ACTION_UP and ACTION_MOVE.
            case 0:
                this.activity.onListTouched();
                this.activity.touchActive = true;
                this.activity.touchDownTime = System.currentTimeMillis();
                this.activity.touchDownPoint = new PointF(event.getX(), event.getY());
                break;
            case 1:
                // A short press without movement counts as a tap.
                long delayTime = System.currentTimeMillis() - this.activity.touchDownTime;
                // Example: down at 0 ms and up at 150 ms gives a delay of 150, inside the open
                // range 0 to 200, so it counts as a tap. A delay of 0 does not.
                if (this.activity.touchActive && 0 < delayTime && delayTime < 200 && !this.activity.attachmentPanel.isOpen()) {
                    this.activity.touchActive = false;
                    this.activity.pressListener.onTap();
                }
                break;
            case 2:
                if (this.activity.touchActive && this.activity.touchDownPoint != null) {
                    float xDiffPX = Math.abs(this.activity.touchDownPoint.x - event.getX());
                    float yDiffPX = Math.abs(this.activity.touchDownPoint.y - event.getY());
                    if (xDiffPX > DisplayUtils.dpToPx(this.activity, 3.33f) || yDiffPX > DisplayUtils.dpToPx(this.activity, 3.33f)) {
                        this.activity.touchActive = false;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }
}
