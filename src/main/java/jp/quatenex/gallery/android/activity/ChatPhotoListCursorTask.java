/*
 * Loads the chat image cursor for the list screen and wires it into a new ChatPhotoListAdapter.
 * isRetryable only runs the query and reports whether a cursor came back. onSuccess records the
 * folder of the first image, builds the adapter from the activity's layout settings and posts the
 * scroll restore. It then updates the photo count and the empty-state views. Cancel and error show
 * dialog 2.
 */
package jp.quatenex.gallery.android.activity;

import android.database.Cursor;
import android.view.View;

import java.io.File;

import jp.quatenex.gallery.android.media.ChatImageItem;

import jp.quatenex.line.android.common.access.ChatHistoryQueries;

import unnamed.ChatPhotoListAdapter;
import unnamed.CallbackBase;
import unnamed.PluralFormatter;
import unnamed.PluralResources;

final class ChatPhotoListCursorTask extends CallbackBase {
    final ChatPhotoListActivity activity;
    
    /**
     * Handed to the adapter on success; this class closes it itself only when the first image has
     * no file.
     */
    Cursor cursor;
    
    ChatPhotoListCursorTask(ChatPhotoListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean isRetryable() {
        cursor = ChatHistoryQueries.queryImages(activity.getContentResolver(), activity.bucketId, activity.bucketName);
        return cursor != null;
    }
    
    @Override
    public final void onSuccess() {
        // Remember the folder of the first image
        if (cursor.getCount() > 0) {
            // Failures while reading the first row are swallowed, so folderPath keeps its old
            // value and setup continues.
            try {
                cursor.moveToFirst();
                File file = ChatImageItem.fromCursor(activity.bucketName, cursor).getFile(true);
                // A missing file for the first image stops setup: dialog 1 is shown, the cursor is
                // closed and no adapter is created.
                if (file == null) {
                    activity.showDialog(1);
                    cursor.close();
                    return;
                }
                activity.folderPath = file.getParent();
            }
            catch (IndexOutOfBoundsException e) {
                // Do nothing
            }
            catch (Exception e) {
                // Do nothing
            }
        }

        activity.adapter = new ChatPhotoListAdapter(activity, activity.bucketId, cursor, activity.getResources()
                .getConfiguration().orientation, activity.bucketName, activity.columnCount, activity.spacing,
                activity.imageLoader, activity.thumbnailSize);
        activity.adapter.selectionMode = activity.selectionMode;
        activity.listView.setAdapter(activity.adapter);
        // View.post queues the scroll restore to run later on the list's thread, after the work
        // that just set the adapter.
        activity.listView.post(new ChatPhotoListScrollRunnable(activity));
        
        updateCounter();
        showEmpty();
    }
    
    @Override
    public final void onCancel() {
        activity.showDialog(2);
    }
    
    @Override
    public final void onError(Exception e, String message) {
        activity.showDialog(2);
    }
    
    private void updateCounter() {
        if (activity.adapter != null) {
            int count = activity.adapter.getPhotoCount();
            String text = PluralFormatter.format(PluralResources.gallery_photo_count_p, count, count);
            activity.countView.setText(text);
        }
    }
    
    private void showEmpty() {
        if (activity.adapter != null) {
            // A null item list also counts as empty; the empty view and the list with its footer
            // are shown as exclusive alternatives.
            boolean empty = activity.adapter.getPhotoCount() == 0 || activity.adapter.getItems() == null;
            if (empty) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                activity.footerView.setVisibility(View.GONE);
            }
            else {
                activity.emptyView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                activity.footerView.setVisibility(View.VISIBLE);
            }
        }
    }
    
}
