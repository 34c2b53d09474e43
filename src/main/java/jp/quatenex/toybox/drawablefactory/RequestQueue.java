/*
 * Tracks one LoadTask per ImageRequest and runs the tasks on the given executor, taking images
 * from either an ImageSource or a ResourceSource, whichever the constructor set. LoadTask reads
 * the source fields, the paused flag and the handler, and DeliverTask removes finished tasks from
 * the map. Pause and resume act on tasks through the paused flag and wakeUp. cancelAndShutdown
 * cancels each tracked task and stops the executor.
 */
package jp.quatenex.toybox.drawablefactory;

import android.content.Context;
import android.os.Handler;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;

public final class RequestQueue {

    RequestQueue(DrawableFactory factory, ImageSource source, ExecutorService executor) {
        paused = false;
        tasks = new LinkedHashMap();
        // The Handler binds to the Looper of the constructing thread, so the deliveries LoadTask
        // posts run there; constructing on a thread without a Looper throws.
        handler = new Handler();
        this.factory = factory;
        this.source = source;
        resourceSource = null;
        this.executor = executor;
    }

    RequestQueue(DrawableFactory factory, ResourceSource resourceSource, ExecutorService executor) {
        paused = false;
        tasks = new LinkedHashMap();
        handler = new Handler();
        this.factory = factory;
        source = null;
        this.resourceSource = resourceSource;
        this.executor = executor;
    }

    final synchronized void submit(Context context, String s, Object obj, ImageRequest imagerequest, DecodeOptions decodeoptions, boolean flag)
    {
        // A request that already has a tracked task is ignored, so each request loads at most once
        // while it is tracked.
        if ((LoadTask)tasks.get(imagerequest) != null)
            return;
        LoadTask loadtask;
        loadtask = new LoadTask(this, context, s, obj, imagerequest, decodeoptions, flag);
        // Storing the future lets cancel interrupt the running task.
        loadtask.setFuture(executor.submit(loadtask));
        tasks.put(imagerequest, loadtask);
    }

    final synchronized int pendingCount() {
        return tasks.size();
    }

    final synchronized boolean cancel(ImageRequest imagerequest) {
        LoadTask loadtask;
        loadtask = (LoadTask)tasks.remove(imagerequest);
        if (loadtask != null) {
            loadtask.cancel();
            return true;
        }
        return false;
    }

    final synchronized void pause() {
        paused = true;
    }

    final synchronized void resume() {
        paused = false;
        LoadTask loadtask;
        // Wakes the tasks in insertion order; each wakeUp notifies only a thread that is already
        // waiting.
        for (Iterator iterator = tasks.values().iterator(); iterator.hasNext(); loadtask.wakeUp())
            loadtask = (LoadTask)iterator.next();

    }

    final synchronized void cancelAndShutdown() {
        LoadTask loadtask;
        // After executor.shutdown, later submits throw RejectedExecutionException from the
        // executor.
        for (Iterator iterator = tasks.values().iterator(); iterator.hasNext(); loadtask.cancel())
            loadtask = (LoadTask)iterator.next();

        executor.shutdown();
    }

    final boolean isShutdown() {
        return executor.isShutdown();
    }

    protected final DrawableFactory factory;
    protected final ImageSource source;
    protected final ResourceSource resourceSource;
    private final ExecutorService executor;
    protected boolean paused;
    protected LinkedHashMap tasks;
    protected final Handler handler;
}
