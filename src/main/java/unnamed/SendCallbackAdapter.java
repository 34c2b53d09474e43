/*
 * Reduces MediaSaveCallback to two hooks. onError and onFailure both hand their throwable to
 * handleError, and onSuccess calls onDone. onFinished, onModelLoaded and onThumbnailReady are
 * final and do nothing, so subclasses cannot react to them.
 */
package unnamed;

import android.graphics.Bitmap;

import jp.quatenex.line.android.model.ChatMessage;

public abstract class SendCallbackAdapter implements MediaSaveCallback {

    public SendCallbackAdapter() {
        super();
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onModelLoaded(final ChatMessage chatMessage) {
    }

    @Override
    public final void onError(final Exception exception) {
        handleError(((Throwable) exception));
    }

    public abstract void handleError(final Throwable throwable);

    @Override
    public final void onSuccess(final ChatEvent chatEvent) {
        this.onDone();
    }

    public abstract void onDone();

    @Override
    public final void onFailure(final ChatEvent chatEvent, final Throwable throwable) {
        this.handleError(throwable);
    }

    @Override
    public final void onThumbnailReady(final long messageId, final Bitmap bitmap) {
    }
}
