/*
 * Runnable that finishes every drawable waiting on one ImageRequest by calling onCompleted with
 * false on each, followed by the dispatcher's shared listener.
 */
package jp.quatenex.toybox.drawablefactory;

import java.util.ArrayList;
import java.util.Iterator;

final class DeferredNotifier implements Runnable {
    DeferredNotifier(RequestDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final void setKey(ImageRequest key) {
        this.key = key;
    }

    @Override
    public final void run() {
        ArrayList arraylist;
        // Removing the list claims it, so a second run for the same key finds nothing and returns;
        // setKey must be called before run.
        arraylist = (ArrayList)dispatcher.pending.remove(key);
        if (arraylist == null) {
            return;
        }
        for (Iterator iterator = arraylist.iterator(); iterator.hasNext();) {
            ImageDrawable imagedrawable = (ImageDrawable)iterator.next();
            imagedrawable.onCompleted(dispatcher.factory, imagedrawable, false);
            if (dispatcher.listener != null)
                dispatcher.listener.onCompleted(dispatcher.factory, imagedrawable, false);
        }
    }

    final RequestDispatcher dispatcher;
    private ImageRequest key;
}
