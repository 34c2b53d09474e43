/*
 * On click, refreshes the play/pause control and shows the controller with a 3000 timeout, the
 * same value the other click listeners pass to show.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

final class MediaControllerShowListener implements View.OnClickListener {
        final MediaController controller;

        MediaControllerShowListener(MediaController controller) {
            this.controller = controller;
        }

        @Override
        public final void onClick(View v) {
            this.controller.refreshPlayPause();
            this.controller.show(3000);
        }
    }
