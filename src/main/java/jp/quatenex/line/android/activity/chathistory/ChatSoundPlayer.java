package jp.quatenex.line.android.activity.chathistory;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * The short beep of the chat room's voice recorder.
 */
final class ChatSoundPlayer {

    private static ChatSoundPlayer instance;

    private ToneGenerator tone;

    static synchronized ChatSoundPlayer getInstance() {
        if (instance == null) {
            instance = new ChatSoundPlayer();
        }
        return instance;
    }

    final synchronized void play() {
        if (tone == null) {
            tone = new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME / 2);
        }
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, 100);
    }

    final synchronized void stop() {
        if (tone != null) {
            tone.stopTone();
        }
    }
}
