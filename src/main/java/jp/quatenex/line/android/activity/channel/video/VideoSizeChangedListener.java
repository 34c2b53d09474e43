/*
 * Ignores video size changes, so the player's width and height reports leave the activity
 * unchanged.
 */
package jp.quatenex.line.android.activity.channel.video;

import android.media.MediaPlayer;

/**
 * 今未対応...
 */
final class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    final LCSVideoPlayerActivity activity;

    VideoSizeChangedListener(LCSVideoPlayerActivity lcsvideoplayeractivity) {
        activity = lcsvideoplayeractivity;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaplayer, int i, int j) {
        return;
    }
}
