/*
 * On server disconnect, reports playback as not completed with the error flag set, then releases
 * the player and finishes the activity.
 */
package jp.quatenex.line.android.activity.channel.video;

import jp.quatenex.line.android.dexinterface.mangoplayer.MangoPlayerDexInterface;

/**
 * 接続不可
 */
final class MangoPlayerDisconnectListener implements MangoPlayerDexInterface.OnMangoPlayerServerDisconnectListenerDexInterface {
    final LCSVideoPlayerActivity activity;

    MangoPlayerDisconnectListener(LCSVideoPlayerActivity lcsvideoplayeractivity) {
        super();
        activity = lcsvideoplayeractivity;
    }

    @Override
    public final void OnMangoPlayerServerDisconnect(int i) {
        // The position comes from the activity's player, or 0 when it is null. It is read before
        // releasePlayer runs.
        activity.reportPlayback(false, activity.player != null ? activity.player.getCurrentPosition() : 0, true);
        activity.releasePlayer();
        activity.finish();
    }
}
