package jp.quatenex.line.android.activity.channel.video;

import android.view.View;

/**
 * 再生ボタン
 */
final class PlayClickListener implements android.view.View.OnClickListener {
    final LCSVideoPlayerActivity activity;

    PlayClickListener(LCSVideoPlayerActivity lcsvideoplayeractivity) {
        activity = lcsvideoplayeractivity;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing without a player or while it is playing. On start the overlay is hidden
        // with GONE.
        if (activity.player == null || activity.player.isPlaying()) {
            return;
        } else {
            activity.player.start();
            activity.overlayView.setVisibility(View.GONE);
            return;
        }
    }
}
