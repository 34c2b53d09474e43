/*
 * Plays sticker sounds for views queued on the handler's thread, deciding for each view whether
 * its playback key allows a sound. enqueue collects views and posts a single run; run walks the
 * batch, restarting each allowed view's sound unless the ringer is silent or vibrate with no wired
 * headset. currentKey, pendingKey and lastSoundKey decide which views may play and which sound to
 * stop. After release, loading, queuing, stopping and playing do nothing.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Handler;

import java.util.ArrayList;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.access.StickerType;
import jp.quatenex.line.android.customview.StickerView;
import jp.quatenex.line.android.util.SoundEffectPlayer;

public final class StickerSoundPlayer
    implements Runnable
{
    Handler handler;
    SoundEffectPlayer soundPlayer;
    /**
     * Views waiting for the next run; cleared after each batch and on release.
     */
    ArrayList pendingViews;
    /**
     * Path of the last sound started, stopped when a different sound starts.
     */
    String lastSoundKey;
    /**
     * Key a view must match to play, unless that view's own key is null or the sentinel
     * ani_play_sound_sticker.
     */
    String currentKey;
    /**
     * Key of the last non-sound-type view that was allowed to play, which blocks that key from
     * playing again; null or the sentinel blocks nothing.
     */
    String pendingKey;
    /**
     * When set, the next reset only clears this flag and keeps both keys.
     */
    boolean skipNext;

    public StickerSoundPlayer()
    {
        pendingKey = null;
        skipNext = false;
        handler = new Handler();
        soundPlayer = new SoundEffectPlayer();
        pendingViews = new ArrayList();
        currentKey = "ani_play_sound_sticker";
    }

    public final void setSoundPath(String soundPath)
    {
        if(soundPlayer != null)
            soundPlayer.load(soundPath);
    }

    public final void enqueue(StickerView stickerView)
    {
        if(soundPlayer != null)
        {
            pendingViews.add(stickerView);
            // Removing before posting merges several enqueue calls made before the handler runs
            // into one run over the whole list.
            handler.removeCallbacks(this);
            handler.post(this);
        }
    }

    public final void stopSoundFor(StickerView stickerView)
    {
        if(soundPlayer != null)
        {
            String stickerKey = stickerView.getPlaybackKey();
            // Stops only a view whose key is null, the sentinel or the current key, then sets
            // pendingKey to the sentinel so that key is no longer blocked.
            if(stickerKey == null || stickerKey.equals("ani_play_sound_sticker") || stickerKey.equals(currentKey))
            {
                String soundPath = stickerView.getSoundPath();
                if(soundPath != null)
                    soundPlayer.stop(soundPath);
                pendingKey = "ani_play_sound_sticker";
            }
        }
    }

    public final void onViewDetached(StickerView stickerView)
    {
        stopSoundFor(stickerView);
        String stickerKey = stickerView.getPlaybackKey();
        // Detaching the view that holds the current key resets it to the sentinel.
        if(stickerKey != null && stickerKey.equals(currentKey))
            currentKey = "ani_play_sound_sticker";
    }

    public final void release()
    {
        if(soundPlayer != null)
        {
            soundPlayer.release();
            soundPlayer = null;
        }
        // The queue is cleared even if the player was already released.
        pendingViews.clear();
    }

    public final void setCurrentKey(String key)
    {
        currentKey = key;
    }

    public final String getCurrentKey()
    {
        return currentKey;
    }

    public final void reset()
    {
        if(!skipNext)
        {
            currentKey = "ani_play_sound_sticker";
            pendingKey = null;
        } else
        {
            skipNext = false;
        }
    }

    @Override
    public final void run()
    {
        if(soundPlayer != null)
        {
            int n = pendingViews.size();
            for(int i = 0; i < n; i++)
            {
                StickerView stickerView = (StickerView)pendingViews.get(i);
                String stickerKey = stickerView.getPlaybackKey();

                // Example: with currentKey k1 and pendingKey null, a k1 view passes and a k2 view
                // is skipped; after a non-sound-type k1 view plays, pendingKey is k1, so later k1
                // views are skipped until stopSoundFor or reset.
                if(stickerKey != null && !stickerKey.equals("ani_play_sound_sticker") && (!stickerKey.equals(currentKey) || stickerKey.equals(pendingKey)))
                    continue;
                String soundPath = stickerView.getSoundPath();
                // Views without a sound path are skipped, as are views whose key equals a real,
                // non-sentinel pendingKey.
                if(soundPath == null || pendingKey != null && !pendingKey.equals("ani_play_sound_sticker") && stickerKey != null && stickerKey.equals(pendingKey))
                    continue;
                // Stopping first makes a repeated sound restart from its beginning.
                soundPlayer.stop(soundPath);
                AudioManager audioManager = (AudioManager)ApplicationHolder.getApplication().getSystemService("audio");
                // silent and vibrate ringer modes mute the speaker unless a headset is plugged in
                boolean muted = false;
                if(!audioManager.isWiredHeadsetOn())
                    switch(audioManager.getRingerMode())
                    {
                    case 0:
                    case 1:
                        muted = true;
                        break;
                    }

                // When muted, lastSoundKey is left unchanged, but pendingKey is still updated
                // below.
                if(!muted)
                {
                    if(lastSoundKey != null && !lastSoundKey.equals(soundPath))
                        soundPlayer.stop(lastSoundKey);
                    // A failed play is ignored, and lastSoundKey still records the path.
                    try
                    {
                        soundPlayer.play(soundPath);
                        // Sound-type stickers reset currentKey to the sentinel once playback
                        // starts.
                        if(stickerView.getStickerType() == StickerType.SOUND_TYPE)
                            currentKey = "ani_play_sound_sticker";
                    }
                    catch(Exception e) { }
                    lastSoundKey = soundPath;
                }
                // Sound-type views clear the block so they can play again; other views block their
                // own key.
                if(stickerView.getStickerType() == StickerType.SOUND_TYPE)
                    pendingKey = null;
                else
                    pendingKey = stickerKey;
            }

            // The whole batch is dropped, including skipped views.
            pendingViews.clear();
        }
    }
}
