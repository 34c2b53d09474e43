/*
 * Receives the media player's buffering percentage and does nothing with it, so buffering changes
 * no state on the video activity.
 */
package jp.quatenex.line.android.activity.channel.video;

import android.media.MediaPlayer;

/**
 * バッファリングのリスナー
 * 今はバッファリングの処理は何もありません。
 */
final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    final LCSVideoPlayerActivity activity;

    BufferingUpdateListener(LCSVideoPlayerActivity lcsvideoplayeractivity) {
        activity = lcsvideoplayeractivity;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaplayer, int i) {
    }
}
