/*
 * Process-wide registry of per-chat ReadPosition markers, lazily restored from the
 * FAILED_CHAT_CHECKED preferences and kept in a map that is locked by synchronizing on the map
 * itself. shouldRetry, clearFailure and recordFailure each load the markers first and then update
 * the chat's ReadPosition under that lock. clearFailure and recordFailure then remove or persist
 * the chat's marker in preferences. The singleton registers with NetworkStateMonitor when created,
 * so each reconnect submits refreshTask to the shared cached pool.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

import unnamed.LazyLatch;
import unnamed.NetworkListener;
import unnamed.NetworkStateMonitor;
import unnamed.PrefFile;
import unnamed.PreferenceProvider;

public class FailedChatRegistry
    implements NetworkListener
{
    private static FailedChatRegistry instance;
    /**
     * Chat name to ReadPosition; each access in this class synchronizes on this map.
     */
    Map failedChats = new HashMap();
    private final LazyLatch loader = new LazyLatch();
    private final Runnable refreshTask = new CacheFlushTask(this);

    private FailedChatRegistry()
    {
        NetworkStateMonitor.getInstance().addListener(this);
    }

    public static FailedChatRegistry getInstance()
    {
        // Double-checked creation: the unlocked check avoids locking once the instance exists, and
        // the locked check stops two threads from each building one.
        if (instance == null)
            synchronized (FailedChatRegistry.class)
            {
                if (instance == null)
                    instance = new FailedChatRegistry();
            }
        return instance;
    }

    public static void checkInBackground(String chatId, String messageId)
    {
        // Submits a new MediaSaveTask for the given chat and message to the shared BASEACTIVITY
        // cached pool and returns immediately.
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASEACTIVITY).execute(new MediaSaveTask(chatId, messageId));
    }

    @Override
    public final void onConnected()
    {
        loadInBackground();
    }

    @Override
    public final void onDisconnected()
    {
    }

    final void loadFailures()
    {
        // When ensureLatch returns true, this call only waits on the latch and returns without
        // reading; otherwise it reads the preferences and releases the latch in finally, including
        // when the map is null or reading throws. Failures while waiting are swallowed.
        if (this.loader.ensureLatch())
        {
            try
            {
                this.loader.await();
            }
            catch (Exception localException)
            {
            }
            return;
        }
        try
        {
            // Restore the persisted failure markers
            Map preferenceMap = PreferenceProvider.getPreferences(PrefFile.FAILED_CHAT_CHECKED).getAll();
            if (preferenceMap == null)
                return;
            synchronized (this.failedChats)
            {
                for (Map.Entry localEntry : (Set<Map.Entry>) preferenceMap.entrySet())
                {
                    Object localObject1 = localEntry.getValue();
                    // Only positive numeric values become markers: a stored 5 for chat c1 gives c1
                    // a ReadPosition with marker 5, while 0, negative and non-numeric values are
                    // skipped.
                    if (!(localObject1 instanceof Number))
                        continue;
                    long l = ((Number)localEntry.getValue()).longValue();
                    if (l <= 0L)
                        continue;
                    String str = (String)localEntry.getKey();
                    ReadPosition localReadPosition = new ReadPosition();
                    localReadPosition.marker = l;
                    Map localMap = this.failedChats;
                    localMap.put(str, localReadPosition);
                }
            }
        }
        finally
        {
            this.loader.release();
        }
    }

    public final boolean shouldRetry(String chatName, String uid)
    {
        loadFailures();
        ReadPosition localReadPosition;
        synchronized (this.failedChats)
        {
            localReadPosition = (ReadPosition)this.failedChats.get(chatName);
            // A chat seen for the first time gets a fresh ReadPosition that stays in the map, so
            // later calls share it.
            if (localReadPosition == null)
            {
                localReadPosition = new ReadPosition();
                Map localMap = this.failedChats;
                localMap.put(chatName, localReadPosition);
            }
            return localReadPosition.tryAdvance(uid);
        }
    }

    public final void clearFailure(String chatName, String uid)
    {
        loadFailures();
        ReadPosition localReadPosition;
        synchronized (this.failedChats)
        {
            localReadPosition = (ReadPosition)this.failedChats.get(chatName);
            if (localReadPosition != null)
                localReadPosition.markRead(uid);
        }
        // The marker is read after leaving the lock; the preference entry is removed only when
        // markRead left it negative, and commit writes synchronously on the calling thread.
        if ((localReadPosition == null) || (localReadPosition.marker >= 0L))
            return;
        SharedPreferences.Editor localEditor = PreferenceProvider.getPreferences(PrefFile.FAILED_CHAT_CHECKED).edit();
        localEditor.remove(chatName);
        localEditor.commit();
    }

    public final void recordFailure(String chatName, String uid)
    {
        loadFailures();
        ReadPosition localReadPosition;
        synchronized (this.failedChats)
        {
            localReadPosition = (ReadPosition)this.failedChats.get(chatName);
            if (localReadPosition != null)
                localReadPosition.markPending(uid);
        }
        // Only a positive marker after markPending is persisted, keyed by chat name; a chat absent
        // from the map is ignored, not created.
        if ((localReadPosition == null) || (localReadPosition.marker <= 0L))
            return;
        SharedPreferences.Editor localEditor = PreferenceProvider.getPreferences(PrefFile.FAILED_CHAT_CHECKED).edit();
        long l = localReadPosition.marker;
        localEditor.putLong(chatName, l);
        localEditor.commit();
    }

    public final void loadInBackground()
    {
        // The same refreshTask instance is submitted on every call.
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASEACTIVITY).execute(this.refreshTask);
    }
}
