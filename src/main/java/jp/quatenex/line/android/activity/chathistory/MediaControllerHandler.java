/*
 * Runs MediaController's timed work on the handler's looper: message 1 hides the controls, and
 * message 2 refreshes the progress display and schedules itself again.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.os.Handler;
import android.os.Message;

final class MediaControllerHandler extends Handler {
        final MediaController controller;

        MediaControllerHandler(MediaController controller) {
            this.controller = controller;
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    this.controller.hide();
                    return;
                case 2:
                    int pos = this.controller.updateProgress();
                    if (!this.controller.seeking && this.controller.shown && this.controller.mediaPlayer.isPlaying()) {
                        // The delay lines the next update up with the next whole second of
                        // playback. At pos 3250 it waits 1000 - 250 = 750. The loop stops while
                        // seeking, while the controls are hidden, or when playback is not running.
                        sendMessageDelayed(obtainMessage(2), (long) (1000 - (pos % 1000)));
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
