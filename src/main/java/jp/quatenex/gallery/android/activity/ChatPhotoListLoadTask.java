/*
 * Collects every valid chat image of the bucket and makes them the activity's selection.
 * isRetryable walks the cursor into a private ChatImageSet, stopping early if the activity's
 * loadTask is cancelled. onSuccess merges the unselected, non-local items into the activity's
 * image set, mirrors that set into selectedImages and marks the screen ready. It then refreshes
 * the adapter and SelectionUpdater, switching to STATE_EMPTY with a notice when nothing is
 * selectable.
 */
package jp.quatenex.gallery.android.activity;

import android.database.Cursor;

import java.util.ArrayList;

import jp.quatenex.gallery.android.media.ChatImageItem;
import jp.quatenex.gallery.android.media.ChatImageSet;

import jp.quatenex.line.android.common.access.ChatHistoryQueries;

import unnamed.CallbackBase;
import unnamed.CommonDialogs;
import unnamed.SelectionUpdater;
import unnamed.StringResources;
import unnamed.StringUtils;

final class ChatPhotoListLoadTask extends CallbackBase {
    final ChatPhotoListActivity activity;

    /**
     * Set when the loop stops because of the activity's own cancellation, so that onCancel stays
     * silent instead of showing dialog 2.
     */
    boolean cancelled = false;
    ChatImageSet imageSet = new ChatImageSet();

    public ChatPhotoListLoadTask(ChatPhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isRetryable() {
        Cursor cursor = ChatHistoryQueries.queryImages(activity.getContentResolver(), activity.bucketId, activity.bucketName);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (activity.loadTask != null && activity.loadTask.isCancelled()) {
                        cancelled = true;
                        return false;
                    }
                    ChatImageItem item = ChatImageItem.fromCursor(activity.bucketName, cursor);
                    // Rows without a server id or with a zero timestamp are skipped; for example,
                    // of 5 rows where 2 lack ids, 3 items are kept and the result is true.
                    boolean invalid = StringUtils.isEmpty(item.serverId) || item.timestamp == 0;
                    if (!invalid) {
                        imageSet.getItems().add(item);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            // The finally block also runs on the early return for cancellation, so the queried
            // cursor is closed on that path too.
            if (cursor != null) {
                cursor.close();
            }
        }

        return imageSet != null && imageSet.size() > 0;
    }

    @Override
    public final void onSuccess() {
        for (ChatImageItem item : (ArrayList<ChatImageItem>) imageSet.getItems()) {
            if (!activity.isSelected(item) && !item.isLocal()) {
                activity.getImageSet().add(item);
            }
        }
        
        if (activity.selectedImages == null) {
            activity.selectedImages = new ChatImageSet();
        }
        // selectedImages is rebuilt from the activity's full image set, not just from the items
        // added above.
        activity.selectedImages.getItems().clear();
        activity.selectedImages.getItems().addAll(activity.getImageSet().getItems());
        
        activity.state = ChatPhotoListActivity.STATE_READY;
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
        SelectionUpdater.update(activity.group, activity.sourceKey, activity.getImageSet(), true);
        
        if (activity.selectedImages.size() == 0) {
            activity.state = ChatPhotoListActivity.STATE_EMPTY;
            CommonDialogs.showConfirmMessageDialog(activity, activity.getString(StringResources.gallery_no_selectable_images), null);
        }
    }

    @Override
    public final void onCancel() {
        if (!cancelled) {
            activity.showDialog(2);
        }
    }

    @Override
    public final void onError(Exception e, String message) {
        activity.showDialog(2);
    }
}
