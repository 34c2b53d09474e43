/*
 * Runnable that first calls loadFailures on the registry and then passes each chat in failedChats
 * whose ReadPosition marker is above zero to checkInBackground, with the chat key and the marker
 * as decimal text.
 */
package jp.quatenex.line.android.activity.chathistory;

import java.util.Map;

final class CacheFlushTask implements Runnable
{
    final FailedChatRegistry owner;
    
    CacheFlushTask(final FailedChatRegistry owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        this.owner.loadFailures();
        // The loop runs under the map's own monitor, so code that also synchronizes on failedChats
        // waits until every entry has been visited.
        synchronized (this.owner.failedChats) {
            for (final Object item : this.owner.failedChats.entrySet()) {
                final Map.Entry entry = (Map.Entry) item;
                final long marker = ((ReadPosition) entry.getValue()).getMarker();
                if (marker <= 0L) {
                    continue;
                }
                FailedChatRegistry.checkInBackground((String) entry.getKey(), String.valueOf(marker));
            }
        }
    }
}
