package jp.quatenex.toybox.drawablefactory;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runnable that completes every drawable waiting on one ImageRequest with onSuccess, then passes
 * each drawable to the dispatcher's shared listener.
 */
final class SuccessNotifier implements Runnable {
    public SuccessNotifier(RequestDispatcher dispatcher, ImageRequest key) {
        this.dispatcher = dispatcher;
        this.key = key;
    }

    @Override
    public final void run() {
        ArrayList arraylist;
        // The key is fixed at construction; removing its pending list claims it, so a repeated run
        // makes no calls.
        arraylist = (ArrayList)dispatcher.pending.remove(key);
        if (arraylist == null) {
            return;
        }
        for (Iterator iterator = arraylist.iterator(); iterator.hasNext();) {
            ImageDrawable imagedrawable = (ImageDrawable)iterator.next();
            imagedrawable.onSuccess(dispatcher.factory, imagedrawable);
            if (dispatcher.listener != null)
                dispatcher.listener.onSuccess(dispatcher.factory, imagedrawable);
        }
    }

    final RequestDispatcher dispatcher;
    private final ImageRequest key;
}
