/*
 * Signals waiters when a SoundPool sample finishes loading, by counting down the latch the owning
 * SoundEffectPlayer registered for that sound id.
 */
package jp.quatenex.line.android.util;

import android.media.SoundPool;

import java.util.concurrent.CountDownLatch;

final class SoundLoadListener implements SoundPool.OnLoadCompleteListener
{
    final SoundEffectPlayer owner;

    SoundLoadListener(SoundEffectPlayer soundLoader)
    {
        owner = soundLoader;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int soundId, int status)
    {
        CountDownLatch countDownLatch;
        // Holds the owner's monitor so the lookup and the insertion happen as one step for any
        // other code locking on owner.
        synchronized (owner)
        {
            countDownLatch = owner.loadLatches.get(soundId);
            if (countDownLatch != null)
            {
                // The latch is released whatever the status is, so a failed load also wakes
                // waiters.
                countDownLatch.countDown();
            }
            else
            {
                // When no latch is registered, stores a null entry under the sound id.
                owner.loadLatches.put(soundId, null);
            }
        }
    }
}
