/*
 * Handles any player error like a disconnect: reports failure with the current position, releases
 * the player and closes the activity.
 */
package jp.quatenex.line.android.activity.channel.video;

import android.media.MediaPlayer;

final class PlayerErrorListener implements android.media.MediaPlayer.OnErrorListener {
    final LCSVideoPlayerActivity activity;

    PlayerErrorListener(LCSVideoPlayerActivity lcsvideoplayeractivity) {
        activity = lcsvideoplayeractivity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaplayer, int i, int j) {
        activity.reportPlayback(false, mediaplayer != null ? mediaplayer.getCurrentPosition() : 0, true);
        activity.releasePlayer();
        activity.finish();
        // Returning false tells MediaPlayer the error was not handled, so it also calls a
        // registered completion listener.
        return false;
    }
}
