/*
 * Commits a single-key editor on the background executor below SDK 9. Once commit() has returned,
 * evictKey drops that key's cached value so getters read SharedPreferences.
 */
package unnamed;

import android.content.SharedPreferences;

final class CommitKeyTask implements Runnable {
    final CachedPreferences preferences;
    final SharedPreferences.Editor editor;
    final String key;

    CommitKeyTask(CachedPreferences cachedPreferences, SharedPreferences.Editor editor, String str) {
        this.preferences = cachedPreferences;
        this.editor = editor;
        this.key = str;
    }

    @Override
    public final void run() {
        this.editor.commit();
        this.preferences.evictKey(this.key);
    }
}
