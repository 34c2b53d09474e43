/*
 * AsyncTask that deletes the selected messages of one chat and then their local media. In the
 * background it asks ChatHistoryActivity.chatBo to delete the ids, and only if that call reports
 * success does it walk the media map and remove voice files, images, videos and cached files by
 * type. onPostExecute runs the same steps for either result: it leaves edit mode, refreshes the
 * list and reports the task finished.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.os.AsyncTask;
import android.util.Pair;

import java.io.File;
import java.util.Set;

import jp.quatenex.gallery.android.media.MediaItemMap;
import jp.quatenex.line.android.activity.chathistory.list.MessageType;
import jp.quatenex.line.android.obs.FileCache;

import unnamed.ImageFileManager;
import unnamed.MovieException;
import unnamed.StringUtils;
import unnamed.VoiceFileManager;

final class DeleteSelectedItemsTask extends AsyncTask
{
    final ChatHistoryEditController host;
    final String chatId;
    /**
     * Only these ids reach the delete call. The media map is walked on its own, so an item that is
     * in the map but not in this set still has its files removed.
     */
    final Set<Long> itemIds;
    /**
     * Maps an item id to a Pair whose first element is the MessageType; for FILE items the second
     * element is read as the file name.
     */
    final MediaItemMap items;
    
    DeleteSelectedItemsTask(final ChatHistoryEditController host, final String chatId, final Set<Long> itemIds, final MediaItemMap items) {
        this.host = host;
        this.chatId = chatId;
        this.itemIds = itemIds;
        this.items = items;
    }
    
    private Boolean deleteItems() {
        final boolean deleted = ChatHistoryActivity.chatBo.deleteMessages(this.chatId, this.itemIds);
        Boolean value;
        // When the delete call reports failure, no file is touched and false is returned.
        if (deleted) {
            // Remove the locally stored media of every deleted item
            for (int count = this.items.size(), i = 0; i < count; ++i) {
                final long itemId = this.items.keyAt(i);
                final Pair pair = (Pair)this.items.get(itemId);
                // Entries with no pair or no type are skipped, and so is any type other than the
                // four handled below.
                if (pair != null && pair.first != null) {
                    switch ((MessageType) pair.first) {
                        case AUDIO: {
                            VoiceFileManager.deleteVoice(this.chatId, itemId);
                            continue;
                        }
                        case IMAGE:
                        case VIDEO: {
                            try {
                                // Images and videos share one call. A MovieException is swallowed
                                // here and in the FILE branch, so one failing item does not stop
                                // the loop.
                                ImageFileManager.deleteAllImages(this.chatId, Long.valueOf(itemId));
                            }
                            catch (MovieException ex) {
                            }
                            continue;
                        }
                        case FILE: {
                            final String fileName = (String)pair.second;
                            // A FILE entry with an empty name is skipped, and the file is deleted
                            // only if it exists.
                            if (StringUtils.isNotEmpty(fileName)) {
                                try {
                                    final File file = FileCache.getFile(this.chatId, itemId, fileName);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                                catch (MovieException ex) {
                                }
                            }
                            continue;
                        }
                        default:
                            break;
                    }
                }
            }
            value = true;
        }
        else {
            value = false;
        }
        return value;
    }
    
    @Override
    protected final Object doInBackground(final Object[] array) {
        // The Boolean result is returned, but onPostExecute acts the same for true and false.
        return this.deleteItems();
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        // This cleanup runs after success and after failure, so edit mode ends and the monitor
        // hears of the finish in both cases.
        this.host.activity.setEditMode(false, -1);
        this.host.activity.listView.refresh();
        this.host.activity.taskMonitor.onTaskFinished();
    }
}
