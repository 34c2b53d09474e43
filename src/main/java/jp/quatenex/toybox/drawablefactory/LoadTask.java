/*
 * Loads one image on an executor thread for RequestQueue and hands the outcome back through a
 * DeliverTask posted to the queue's handler. A run waits while the queue is paused. When the
 * factory has a cache, it first decodes only the bounds so the cache can refuse the load. It then
 * decodes the bitmap from the ImageSource or the ResourceSource. cancel may run from another
 * thread at any point, and the cancelled flag, checked between steps and under the task's monitor
 * in DeliverTask, decides whether the result is delivered or recycled.
 */
package jp.quatenex.toybox.drawablefactory;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import unnamed.ImageSize;

final class LoadTask implements Callable {

    /**
     * Without caller options, devices below API level 10 get RGB_565; caller options are used as
     * given, except that cacheable is overwritten.
     */
    public LoadTask(RequestQueue requestqueue, Context context, String s, Object obj, ImageRequest imagerequest, DecodeOptions decodeoptions, boolean flag) {
        queue = requestqueue;
        cancelled = false;
        this.context = context;
        url = s;
        this.argument = obj;
        key = imagerequest;
        cacheable = flag;
        if (decodeoptions == null) {
            options = new DecodeOptions();
            if (Build.VERSION.SDK_INT < 10)
                options.preferredConfig = BitmapConfig.RGB_565;
        } else {
            options = decodeoptions;
        }
        options.cacheable = flag;
    }

    @Override
    public final Object call() {
        return load();
    }

    public final synchronized void setFuture(Future future1) {
        future = future1;
    }

    /**
     * A second call returns at once. future.cancel(true) interrupts a running load, and
     * cancelDecodeRequest asks a decode in progress to stop.
     */
    public final synchronized void cancel() {
        if (cancelled)
            return;
        cancelled = true;
        if (queue.source != null)
            queue.source.cancel(url);
        else
            queue.resourceSource.cancel(context, url, argument);
        if (future != null)
            future.cancel(true);
        releaseResult();
        options.cancelDecodeRequest();
    }

    /**
     * A task whose result is already set skips decoding and goes straight to the delivery step.
     */
    private Void load() {
        thread = Thread.currentThread();
        if (result == null) {
            try {
                // Waits on the thread's own monitor, the one wakeUp notifies. An interrupt from
                // cancel throws InterruptedException, which is stored as error and then dropped,
                // because cancelled is set.
                synchronized (thread) {
                    if (queue.paused)
                        thread.wait();
                }
                ImageSize imagesize;
                if (queue.factory.getCache() != null) {
                    // decode only the bounds first so the cache can decide whether to load
                    options.justDecodeBounds = true;
                    if (cancelled) {
                        releaseResult();
                        return null;
                    }
                    // The ImageSource path receives the kept Android Options with justDecodeBounds
                    // already true; the flag has to be set before the conversion copies it.
                    if (queue.source != null)
                        imagesize = queue.source.decodeBounds(context, url, argument, DecodeOptions.toAndroidOptions(options));
                    else
                        imagesize = queue.resourceSource.decodeBounds(context, url, argument, options);
                } else {
                    imagesize = null;
                }
                // A refusal is delivered as an error, so the request still completes.
                if (imagesize != null && !queue.factory.isLoadAllowed(url, key, imagesize.width, imagesize.height))
                    throw new Exception("Load not allowed. KEY: " + url);
                // Thread.interrupted also clears the interrupt flag; an interrupted task returns
                // without any delivery.
                if (Thread.interrupted())
                    return null;
                if (cancelled) {
                    releaseResult();
                    return null;
                }
                // Reset before converting again, because toAndroidOptions reuses the same Options
                // object and would otherwise carry the bounds-only flag into the full decode.
                options.justDecodeBounds = false;
                if (queue.source != null) {
                    result = BitmapContainer.wrapAndroid(queue.source.decode(context, url, argument, DecodeOptions.toAndroidOptions(options), null));
                } else {
                    result = queue.resourceSource.decode(context, url, argument, options);
                }
                // A null result becomes an error, so the request still completes through
                // deliverError.
                if (result == null)
                    throw new Exception("Returned bitmap is null. KEY: " + url);
            } catch (Exception exception) {
                error = exception;
            }
        }
        // If a cancel arrived during decoding, the result is recycled instead of posted.
        if (cancelled)
            releaseResult();
        else
            queue.handler.post(new DeliverTask(this));
        return null;
    }

    /**
     * Does nothing before the task has started, and notifies only when the thread is in the
     * WAITING state.
     */
    public final void wakeUp() {
        if (thread == null) {
            return;
        }

        boolean flag = false;
        synchronized (thread) {
            if (thread.getState() == java.lang.Thread.State.WAITING) {
                flag = true;
            }
            if (flag) {
                thread.notify();
                return;
            }
        }
    }

    /**
     * Recycles only when the task is cacheable and the result is not already recycled, so calls
     * from cancel, load and DeliverTask never recycle it twice.
     */
    final void releaseResult() {
        if (cacheable && result != null && !result.isRecycled())
            result.recycle();
    }

    final RequestQueue queue;
    private Future future;
    protected boolean cancelled;
    private Context context;
    protected String url;
    private Object argument;
    private boolean cacheable;
    protected ImageRequest key;
    private DecodeOptions options;
    private Thread thread;
    protected BitmapContainer result;
    protected Exception error;

}
