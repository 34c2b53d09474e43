/*
 * Runnable that asks PushHistoryManager to schedule its cleanup.
 */
package jp.quatenex.line.android.activity.channel;

import unnamed.PushHistoryManager;

final class ClearCacheTask implements Runnable {
    ClearCacheTask() {
    }

    @Override
    public final void run() {
        PushHistoryManager.getInstance().scheduleCleanup();
    }
}
