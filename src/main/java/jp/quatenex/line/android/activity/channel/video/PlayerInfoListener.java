/*
 * Ignores every player info event. Returning false tells MediaPlayer the info was not handled.
 */
package jp.quatenex.line.android.activity.channel.video;

import android.media.MediaPlayer;

/**
 * 今未対応...
 */
final class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    final LCSVideoPlayerActivity activity;

    PlayerInfoListener(LCSVideoPlayerActivity lcsvideoplayeractivity) {
        activity = lcsvideoplayeractivity;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaplayer, int i, int j) {
        return false;
    }
}
