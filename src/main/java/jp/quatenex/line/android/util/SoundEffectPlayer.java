package jp.quatenex.line.android.util;

import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Plays short sound files through one SoundPool. play waits up to 3 s for a sound that is still
 * loading; SoundLoadListener counts down its latch.
 */
public final class SoundEffectPlayer
{
    private final SoundPool soundPool;
    final Map<Integer, CountDownLatch> loadLatches = new HashMap<Integer, CountDownLatch>();
    private final Map<String, Integer> soundIds = new HashMap<String, Integer>();
    private final Map<String, Integer> streamIds = new HashMap<String, Integer>();

    public SoundEffectPlayer()
    {
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
    }

    public final synchronized void load(String path)
    {
        if (!soundIds.containsKey(path))
        {
            soundIds.put(path, soundPool.load(path, 1));
        }
    }

    public final void play(String path)
    {
        int soundId;
        CountDownLatch latch = null;
        synchronized (this)
        {
            load(path);
            soundId = soundIds.get(path);
            latch = loadLatches.get(soundId);
            if (latch == null)
            {
                latch = new CountDownLatch(1);
                loadLatches.put(soundId, latch);
            }
        }
        if (latch != null)
        {
            try
            {
                latch.await(3, TimeUnit.SECONDS);
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
        int streamId = soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        synchronized (this)
        {
            streamIds.put(path, streamId);
        }
    }

    public final synchronized void stop(String path)
    {
        Integer streamId = streamIds.remove(path);
        if (streamId != null)
        {
            soundPool.stop(streamId);
        }
    }

    public final synchronized void unload(String path)
    {
        stop(path);
        Integer soundId = soundIds.remove(path);
        if (soundId != null)
        {
            soundPool.unload(soundId);
            loadLatches.remove(soundId);
        }
    }

    public final synchronized void release()
    {
        soundPool.release();
        soundIds.clear();
        streamIds.clear();
        loadLatches.clear();
    }
}
