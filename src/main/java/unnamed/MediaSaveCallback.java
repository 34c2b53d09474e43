/*
 * Callback contract delivering a loaded chat message, an error, a ready thumbnail bitmap keyed by
 * a long, and completion.
 */
package unnamed;

import android.graphics.Bitmap;

import jp.quatenex.line.android.model.ChatMessage;

public interface MediaSaveCallback extends AsyncOperationCallback {
    void onModelLoaded(ChatMessage chatMessage);

    void onError(Exception exception);

    void onThumbnailReady(long j, Bitmap bitmap);

    void onFinished();
}
