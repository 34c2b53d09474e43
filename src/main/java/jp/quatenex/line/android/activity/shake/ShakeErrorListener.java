/*
 * Search listener that ignores the start event and posts each error to the activity's handler, so
 * showError runs on the handler's thread and not on the caller's.
 */
package jp.quatenex.line.android.activity.shake;

final class ShakeErrorListener implements ShakeSearchListener {
    final ShakeActivity activity;

    ShakeErrorListener(ShakeActivity shakeActivity) {
        this.activity = shakeActivity;
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onError(Throwable th) {
        this.activity.handler.post(new ShakeErrorPostTask(this, th));
    }
}
