/*
 * Reloads the dialog's group list when a privacy group sync broadcast or a group database update
 * broadcast arrives. Before reloading, it copies the adapter's current selection into
 * dialog.members and dialog.group so that the new PrivacyGroupLoadTask restores it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

final class PrivacyGroupUpdateReceiver extends BroadcastReceiver {

    final PrivacyGroupDialog dialog;

    PrivacyGroupUpdateReceiver(PrivacyGroupDialog dialog) {
        this.dialog = dialog;
    }

    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("privacygroup.sync.BROADCAST".equals(action)
            || "privacygroup.groupdb.update.BROADCAST".equals(action)) {
            // 로딩 중이 아닐 때만 현재 선택을 보존하고 목록을 다시 불러온다.
            if (dialog.loadTask == null) {
                AttachmentSource result = dialog.adapter.getResult();
                dialog.members = (List) result.first;
                dialog.group = (PrivacyGroupMember) result.second;
                dialog.loadTask = new PrivacyGroupLoadTask(dialog);
                dialog.loadTask.execute(new Void[0]);
            }
        }
    }
}
