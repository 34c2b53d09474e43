/*
 * Second step of sending a gallery movie. When run on MessageSender's executor, it builds the
 * MOVIE_BY_GALLERY task and submits it to that same executor.
 */
package unnamed;

import android.net.Uri;

final class MovieGallerySendTask implements Runnable {
    final MessageSender owner;
    /**
     * Holds the chat id, which sendMovieFromGallery passes as the second argument.
     */
    final String text;
    final MediaSaveCallback callback;
    final Uri uri;

    MovieGallerySendTask(MessageSender owner, String text, MediaSaveCallback callback, Uri uri) {
        this.owner = owner;
        this.text = text;
        this.callback = callback;
        this.uri = uri;
    }

    @Override
    public final void run() {
        OutgoingMessageTask task = new OutgoingMessageTask(SendType.MOVIE_BY_GALLERY, this.text, this.callback);
        task.imageUri = this.uri;
        this.owner.executor.execute(task);
    }
}
