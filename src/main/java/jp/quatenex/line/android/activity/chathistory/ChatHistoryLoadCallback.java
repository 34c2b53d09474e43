package jp.quatenex.line.android.activity.chathistory;

import android.graphics.Bitmap;

import jp.quatenex.line.android.model.ChatMessage;
import unnamed.ChatEvent;
import unnamed.ChatHistoryParameters;
import unnamed.MediaSaveCallback;

/**
 * Receives media save and load events and moves all UI work onto the activity's handler. Success,
 * failure and finish each post the shared refresh runnable. A loaded model posts a
 * ChatHistoryMessageTask, an error posts a LoadErrorTask, and a thumbnail posts a BitmapReadyTask.
 * Only the cache removal in onModelLoaded runs on the calling thread.
 */
final class ChatHistoryLoadCallback implements MediaSaveCallback {
    final ChatHistoryActivity activity;

    public ChatHistoryLoadCallback(ChatHistoryActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onSuccess(ChatEvent event) {
        this.activity.handler.post(this.activity.refreshRunnable);
    }

    @Override
    public final void onFailure(ChatEvent event, Throwable thrown) {
        this.activity.handler.post(this.activity.refreshRunnable);
    }

    @Override
    public final void onModelLoaded(ChatMessage model) {
        this.activity.handler.post(new ChatHistoryMessageTask(this.activity, model));
        ChatHistoryParameters chatHistoryParameters = model.getAttachment();
        if (chatHistoryParameters != null && chatHistoryParameters.getState().isCompleted()) {
            // Once the attachment is completed, its cached preview is dropped; the cache key is
            // the model id turned into a string.
            this.activity.contentPreviewCache.getCache().remove("" + model.getId());
        }
    }

    @Override
    public final void onFinished() {
        this.activity.handler.post(this.activity.refreshRunnable);
    }

    @Override
    public final void onError(Exception err) {
        this.activity.handler.post(new LoadErrorTask(this, err));
    }

    @Override
    public final void onThumbnailReady(long id, Bitmap bitmap) {
        this.activity.handler.post(new BitmapReadyTask(this, id, bitmap));
    }
}
