/*
 * On click, only refreshes the progress display and shows the controller with a 3000 timeout. The
 * controller's shown code does nothing else here.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

final class MediaFullscreenClickListener implements View.OnClickListener {
        final MediaController controller;

        MediaFullscreenClickListener(MediaController controller) {
            this.controller = controller;
        }

        @Override
        public final void onClick(View v) {
            this.controller.updateProgress();
            this.controller.show(3000);
        }
    }
