/*
 * Creates thread pools and keeps one shared pool per ExecutorType for each of the single-thread,
 * cached and scheduled kinds. The get methods are synchronized and look in a per-kind map,
 * replacing an entry that is missing or shut down, so callers for one type share one executor
 * until it is shut down. Single-thread, fixed and cached pools are wrapped in SafeExecutorService
 * when wrapExecutors is false; scheduled pools are always wrapped in SafeScheduledExecutorService.
 */
package jp.quatenex.line.android.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExecutorFactory
{
    static final AtomicInteger threadCounter = new AtomicInteger(1);
    /**
     * Keyed by ExecutorType; each map holds at most one executor per type, and only its matching
     * get method writes to it.
     */
    private static final ConcurrentHashMap singleThreadExecutors;
    private static final ConcurrentHashMap cachedExecutors;
    private static final ConcurrentHashMap scheduledExecutors;
    /**
     * Read at each create call, so a change affects only executors created afterwards.
     */
    public static boolean wrapExecutors = false;

    static
    {
        singleThreadExecutors = new ConcurrentHashMap();
        cachedExecutors = new ConcurrentHashMap();
        scheduledExecutors = new ConcurrentHashMap();
    }

    public static final ExecutorService createSingleThreadExecutor()
    {
        ExecutorService executorService;
        executorService = Executors.newSingleThreadExecutor();
        if (!wrapExecutors)
        {
            executorService = new SafeExecutorService(executorService);
        }
        return executorService;
    }

    public static final synchronized ExecutorService getSingleThreadExecutor(final ExecutorType type)
    {
        ExecutorService executor;
        // Check and replace run under the class lock, so two threads asking for the same type
        // cannot both create a pool; a pool that was shut down is replaced on the next request,
        // never reused.
        if ((executor = (ExecutorService) singleThreadExecutors.get(type)) == null || executor.isShutdown())
        {
            new StringBuilder("Cached.").append(type.name());
            executor = createSingleThreadExecutor();
            singleThreadExecutors.put(type, executor);
        }
        return executor;
    }

    /**
     * nThread must be positive, or Executors.newFixedThreadPool throws IllegalArgumentException.
     */
    public static final ExecutorService createFixedThreadPool(final int nThread)
    {
        ExecutorService executorService;
        executorService = Executors.newFixedThreadPool(nThread);
        if (!wrapExecutors)
        {
            executorService = new SafeExecutorService(executorService);
        }
        return executorService;
    }

    public static ExecutorService createCachedThreadPool()
    {
        ExecutorService executorService;
        executorService = Executors.newCachedThreadPool();
        if (!wrapExecutors)
        {
            executorService = new SafeExecutorService(executorService);
        }
        return executorService;
    }

    public static final synchronized ExecutorService getCachedThreadPool(final ExecutorType type)
    {
        ExecutorService executor;
        if ((executor = (ExecutorService) cachedExecutors.get(type)) == null || executor.isShutdown())
        {
            new StringBuilder("Cached.").append(type.name());
            executor = createCachedThreadPool();
            cachedExecutors.put(type, executor);
        }
        return executor;
    }

    public static ScheduledExecutorService createScheduledExecutor()
    {
        ScheduledExecutorService scheduledService;
        scheduledService = Executors.newSingleThreadScheduledExecutor();
        // Unlike the other create methods, this wraps regardless of wrapExecutors.
        scheduledService = new SafeScheduledExecutorService(scheduledService);
        return scheduledService;
    }

    public static final synchronized ScheduledExecutorService getScheduledExecutor(final ExecutorType type)
    {
        ScheduledExecutorService scheduledExecutor;
        // Same replace-when-missing-or-shut-down rule as getSingleThreadExecutor, but under its
        // own map.
        if ((scheduledExecutor = (ScheduledExecutorService) scheduledExecutors.get(type)) == null || scheduledExecutor.isShutdown())
        {
            new StringBuilder("Cached.").append(type.name());
            scheduledExecutor = createScheduledExecutor();
            scheduledExecutors.put(type, scheduledExecutor);
        }
        return scheduledExecutor;
    }
}
