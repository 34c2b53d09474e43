/*
 * Makes sure a chat exists for every selected FRIEND entry, then posts the completion runnable to
 * the UI thread. Entries of other tab types are skipped, and HashMap iteration order is
 * unspecified, so chats are created in no fixed order.
 */
package jp.quatenex.line.android.activity.selectchat;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;

/**
 * FRIENDタブの項目ごとにチャットを用意してから、UIスレッドで完了処理を行う.
 */
final class FriendSyncTask implements Runnable {

    final SelectChatInnerActivity activity;

    final HashMap friends;

    FriendSyncTask(final SelectChatInnerActivity activity, final HashMap friends) {
        this.activity = activity;
        this.friends = friends;
    }

    @Override
    public final void run() {
        for (final Map.Entry entry : (Set<Map.Entry>) this.friends.entrySet()) {
            final String mid = (String) entry.getKey();
            final SelectChatItem item = (SelectChatItem) entry.getValue();
            if (item.type == TabType.FRIEND) {
                ChatHistoryActivity.chatBo.getOrCreateChat(mid, false, true);
            }
        }
        // Completion is posted once after the whole loop, so it still runs for an empty map.
        this.activity.runOnUiThread(new FriendSyncCompleteRunnable(this));
    }

}
