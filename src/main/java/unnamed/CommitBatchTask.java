/*
 * Commits a batch editor on the background executor below SDK 9, then evicts the batch's keys so
 * reads use the stored values.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.List;

final class CommitBatchTask implements Runnable {
    final CachedPreferences preferences;
    final SharedPreferences.Editor editor;
    final List keys;

    CommitBatchTask(CachedPreferences cachedPreferences, SharedPreferences.Editor editor, List list) {
        this.preferences = cachedPreferences;
        this.editor = editor;
        this.keys = list;
    }

    @Override
    public final void run() {
        // commit() blocks until written, and only then can the cached copies go.
        this.editor.commit();
        this.preferences.evictKeys(this.keys);
    }
}
