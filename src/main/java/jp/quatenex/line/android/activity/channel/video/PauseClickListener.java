package jp.quatenex.line.android.activity.channel.video;

import android.view.View;

/**
 * 一時停止ボタン
 */
final class PauseClickListener implements android.view.View.OnClickListener {
    final LCSVideoPlayerActivity activity;

    PauseClickListener(LCSVideoPlayerActivity lcsvideoplayeractivity) {
        activity = lcsvideoplayeractivity;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing without a player or when it is not playing. On pause the overlay is shown
        // with VISIBLE.
        if (activity.player == null || !activity.player.isPlaying()) {
            return;
        } else {
            activity.player.pause();
            activity.overlayView.setVisibility(View.VISIBLE);
            return;
        }
    }
}
