/*
 * Plays short notification sounds unless music is already playing. The first call builds a shared
 * SoundPool and loads the two sound ids, and each later call puts the requested SoundType on a
 * queue whose handler plays the matching sound. The pool and ids are static fields, read by that
 * handler.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public final class NotificationSoundPlayer {
    static SoundPool soundPool;
    static int receiveSoundId;
    static int sendSoundId;
    private static ThreadedEventQueue soundHandler = new SoundEventHandler();

    public static final void playNotification(Context context, SoundType soundType) {
        // A null AudioManager is treated as no music playing, so the sound still plays.
        AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        // Stay silent while music is playing
        if ((audioManager == null || !audioManager.isMusicActive())) {
            if (soundPool == null) {
                // The pool allows up to three streams at once and is created only once, before the
                // first item is enqueued.
                soundPool = new SoundPool(3, 5, 0);
                receiveSoundId = soundPool.load(context, R.raw.kr_chat_send, 1);
                sendSoundId = soundPool.load(context, R.raw.kr_chat_send, 2);
            }
            soundHandler.enqueue(soundType);
        }
    }
}
