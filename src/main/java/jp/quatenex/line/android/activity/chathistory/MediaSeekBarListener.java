/*
 * Drives seeking from the seek bar. While the user drags, it keeps the controls visible and stops
 * the progress loop. When the drag ends, it refreshes the display and restarts the loop.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.widget.SeekBar;

final class MediaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        final MediaController controller;

        MediaSeekBarListener(MediaController controller) {
            this.controller = controller;
        }

        @Override
        public final void onStartTrackingTouch(SeekBar bar) {
            // The long 3600000 timeout keeps the controls up for the whole drag. Message 2 is
            // removed so the progress loop does not move the bar under the finger.
            this.controller.show(3600000);
            this.controller.seeking = true;
            this.controller.handler.removeMessages(2);
        }

        @Override
        public final void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            // Only user changes seek, so progress that updateProgress sets on the bar does not
            // cause a seek.
            if (fromuser) {
                long duration = (long) this.controller.mediaPlayer.getDuration();
                // Treats progress as parts per thousand of the duration: 250 on a 60000 duration
                // gives 15000. Long arithmetic keeps progress times duration from overflowing an
                // int.
                long newposition = (((long) progress) * duration) / 1000;
                this.controller.mediaPlayer.seekTo((int) newposition);
                if (this.controller.currentTimeView != null) {
                    this.controller.currentTimeView.setText(this.controller.formatTime((int) newposition));
                }
            }
        }

        @Override
        public final void onStopTrackingTouch(SeekBar bar) {
            this.controller.seeking = false;
            this.controller.updateProgress();
            this.controller.updatePlayPause();
            this.controller.show(3000);
            // Restarts the progress loop in MediaControllerHandler that onStartTrackingTouch
            // stopped.
            this.controller.handler.sendEmptyMessage(2);
        }
    }
