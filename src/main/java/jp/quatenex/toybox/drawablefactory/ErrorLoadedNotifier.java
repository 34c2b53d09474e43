package jp.quatenex.toybox.drawablefactory;

/**
 * Runnable that reports a failed load as a start followed by an error, first to the per-call
 * listener and then to the dispatcher's shared listener.
 */
final class ErrorLoadedNotifier implements Runnable {

    ErrorLoadedNotifier(RequestDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final void setResult(ImageDrawable imagedrawable, Exception exception, LoadListener loadlistener) {
        drawable = imagedrawable;
        listener = loadlistener;
        error = exception;
    }

    @Override
    public final void run() {
        // With no per-call listener nothing is reported, not even to the shared listener;
        // setResult must be called before run.
        if (listener == null)
            return;
        listener.onStart(dispatcher.factory, drawable);
        listener.onError(dispatcher.factory, drawable, error);
        if (dispatcher.listener != null) {
            dispatcher.listener.onStart(dispatcher.factory, drawable);
            dispatcher.listener.onError(dispatcher.factory, drawable, error);
        }
    }

    final RequestDispatcher dispatcher;
    private ImageDrawable drawable;
    private LoadListener listener;
    private Exception error;
}
