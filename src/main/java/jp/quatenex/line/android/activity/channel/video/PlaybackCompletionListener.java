/*
 * When playback ends, reports it as completed with the final position, then releases the player
 * and finishes the video activity.
 */
package jp.quatenex.line.android.activity.channel.video;

import android.media.MediaPlayer;

/**
 * 再生完了のリスナー
 */
final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final LCSVideoPlayerActivity activity;

    PlaybackCompletionListener(LCSVideoPlayerActivity lcsvideoplayeractivity) {
        activity = lcsvideoplayeractivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaplayer) {
        // The position is read before releasePlayer, and a null player reports 0.
        activity.reportPlayback(true, mediaplayer != null ? mediaplayer.getCurrentPosition() : 0, false);
        activity.releasePlayer();
        activity.finish();
    }
}
