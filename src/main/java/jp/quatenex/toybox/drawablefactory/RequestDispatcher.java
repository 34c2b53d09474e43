package jp.quatenex.toybox.drawablefactory;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the drawables waiting on each request and posts their load events to the factory's
 * thread.
 */
final class RequestDispatcher {

    RequestDispatcher(DrawableFactory factory) {
        this.factory = factory;
    }

    final void setListener(LoadListener listener) {
        this.listener = listener;
    }

    final void addRequest(DrawableFactory factory, ImageRequest request, ImageDrawable drawable) {
        ArrayList list = (ArrayList) pending.get(request);
        if (list == null) {
            list = new ArrayList();
            pending.put(request, list);
        }
        list.add(drawable);
        drawable.onStart(factory, drawable);
        if (listener != null)
            listener.onStart(factory, drawable);
    }

    final void dispatchLoaded(ImageDrawable drawable, LoadListener loadListener) {
        LoadedNotifier notifier = new LoadedNotifier(this);
        notifier.setDrawableAndListener(drawable, loadListener);
        handler.post(notifier);
    }

    final void dispatchErrorLoaded(ImageDrawable drawable, Exception error, LoadListener loadListener) {
        ErrorLoadedNotifier notifier = new ErrorLoadedNotifier(this);
        notifier.setResult(drawable, error, loadListener);
        handler.post(notifier);
    }

    final void dispatchSuccess(ImageRequest request) {
        new SuccessNotifier(this, request).run();
    }

    final void dispatchError(ImageRequest request, Exception error) {
        ErrorNotifier notifier = new ErrorNotifier(this);
        notifier.setKeyAndError(request, error);
        notifier.run();
    }

    final void dispatchRejected(ImageRequest request) {
        DeferredNotifier notifier = new DeferredNotifier(this);
        notifier.setKey(request);
        notifier.run();
    }

    final void dispatchReleased(ImageRequest request) {
        pending.remove(request);
    }

    final DrawableFactory factory;
    final HashMap pending = new HashMap();
    final Handler handler = new Handler();
    LoadListener listener;
}
