package jp.quatenex.toybox.drawablefactory;

/**
 * Runnable for a drawable whose bitmap is already available: it reports a start and onCompleted
 * with true to the per-call listener, then to the dispatcher's shared listener.
 */
final class LoadedNotifier implements Runnable {
    LoadedNotifier(RequestDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final void setDrawableAndListener(ImageDrawable imagedrawable, LoadListener loadlistener) {
        drawable = imagedrawable;
        listener = loadlistener;
    }

    @Override
    public final void run() {
        // Without a per-call listener the shared listener is skipped as well.
        if (listener == null)
            return;
        listener.onStart(dispatcher.factory, drawable);
        listener.onCompleted(dispatcher.factory, drawable, true);
        if (dispatcher.listener != null) {
            dispatcher.listener.onStart(dispatcher.factory, drawable);
            dispatcher.listener.onCompleted(dispatcher.factory, drawable, true);
        }
    }

    final RequestDispatcher dispatcher;
    private ImageDrawable drawable;
    private LoadListener listener;
}
