/*
 * When the player's server connection drops, this tells the listener for the current item and then
 * releases the player, which detaches all listeners and clears the player reference.
 */
package jp.quatenex.line.android.activity.chathistory.videoaudio;

import jp.quatenex.line.android.dexinterface.mangoplayer.MangoPlayerDexInterface;

final class ServerDisconnectListener implements MangoPlayerDexInterface.OnMangoPlayerServerDisconnectListenerDexInterface {
    final VoicePlayer voicePlayer;

    ServerDisconnectListener(VoicePlayer voicePlayer) {
        this.voicePlayer = voicePlayer;
    }

    @Override
    public final void OnMangoPlayerServerDisconnect(int reason) {
        if (this.voicePlayer.listener != null) {
            this.voicePlayer.listener
                    .onServerDisconnected(this.voicePlayer.playId, this.voicePlayer.autoPlay);
        }
        this.voicePlayer.release();
    }
}
