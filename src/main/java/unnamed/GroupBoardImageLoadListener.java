/*
 * Tracks a thumbnail load that GroupBoardChatItem.bind starts. At construction it captures the
 * item's chatId and rowData, so a result can still be matched to its row after the view is
 * recycled. On completion it sets the extra view's visibility by message ownership, but only if
 * the row is unchanged. On an HTTP 404 it marks the captured row deleted and queues a
 * RemoveCacheTask on a cached thread pool to write it back. If the view still shows that row, it
 * also switches the overlay image.
 */
package unnamed;

import android.view.View;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;
import jp.quatenex.toybox.drawablefactory.LoadListener;

final class GroupBoardImageLoadListener implements LoadListener {
    private final GroupBoardChatItem owner;

    private final String originalChatId;
    /**
     * The row as it was when the load started; error handling changes this object, not whatever
     * the item holds later.
     */
    private final ChatHistoryParameters rowData;

    public GroupBoardImageLoadListener(GroupBoardChatItem owner) {
        this.owner = owner;
        this.originalChatId = owner.chatId;
        this.rowData = owner.rowData;
    }

    @Override
    public final void onStart(DrawableFactory factory, ImageDrawable drawable) {
    }

    @Override
    public final void onCompleted(DrawableFactory factory, ImageDrawable drawable, boolean byCache) {
        // only touch the view if it still shows the row this load was started for
        if (owner.chatId.equals(originalChatId)) {
            boolean bool = owner.message.isOwner();
            // The extra view appears only for the owner's
            // own messages.
            int i = View.GONE;

            if (bool) {
                i = View.VISIBLE;
            }
            owner.extraView.setVisibility(i);
        }
    }

    @Override
    public final void onSuccess(DrawableFactory factory, ImageDrawable drawable) {
    }

    @Override
    public final void onError(DrawableFactory factory, ImageDrawable drawable, Exception e) {
        // Any error other than an HttpStatusException with status 404 is ignored.
        if (!(e instanceof HttpStatusException) || ((HttpStatusException) e).statusCode != 404) {
            return;
        } else {
            String originalChatId = this.originalChatId;
            this.rowData.markDeleted();
            ChatHistoryParameters musicPlayer = this.rowData;
            // The store write runs on a background pool with the captured chat id, so it goes to
            // the original row even if the view has been rebound.
            ExecutorFactory.getCachedThreadPool(ExecutorType.BASEACTIVITY).execute(new RemoveCacheTask(this, originalChatId, musicPlayer));
            if (owner.chatId.equals(originalChatId)) {
                owner.applyBubblePadding();
                this.rowData.markDeleted();
            }
        }
    }
}
