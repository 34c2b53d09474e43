/*
 * Hides the controller when a touch begins (action 0, MotionEvent.ACTION_DOWN) while it is shown.
 * Returning false leaves the event unconsumed, so the touched view still handles it.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.MotionEvent;
import android.view.View;

final class MediaControllerTouchListener implements View.OnTouchListener {
        final MediaController controller;

        MediaControllerTouchListener(MediaController controller) {
            this.controller = controller;
        }

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == 0 && this.controller.shown) {
                this.controller.hide();
            }
            return false;
        }
    }
