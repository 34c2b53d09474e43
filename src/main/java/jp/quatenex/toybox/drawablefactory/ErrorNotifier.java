package jp.quatenex.toybox.drawablefactory;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runnable that fails every drawable waiting on one ImageRequest: each drawable gets onError with
 * the stored exception, followed by the dispatcher's shared listener.
 */
final class ErrorNotifier implements Runnable {
    ErrorNotifier(RequestDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final void setKeyAndError(ImageRequest key, Exception error) {
        this.key = key;
        this.error = error;
    }

    @Override
    public final void run() {
        ArrayList arraylist;
        // Removing the list claims it, so the error is reported once per key; if no list is found,
        // the run ends with no calls.
        arraylist = (ArrayList)dispatcher.pending.remove(key);
        if (arraylist == null) {
            return;
        }
        for (Iterator iterator = arraylist.iterator(); iterator.hasNext();) {
            ImageDrawable imagedrawable = (ImageDrawable)iterator.next();
            imagedrawable.onError(dispatcher.factory, imagedrawable, error);
            if (dispatcher.listener != null)
                dispatcher.listener.onError(dispatcher.factory, imagedrawable, error);
        }
    }

    final RequestDispatcher dispatcher;
    private ImageRequest key;
    private Exception error;
}
