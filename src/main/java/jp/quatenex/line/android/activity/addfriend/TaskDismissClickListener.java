/*
 * Dialog button handler for the generic error dialog from FindFriendTask; pressing it calls the
 * activity's closeOnError through the task.
 */
package jp.quatenex.line.android.activity.addfriend;

import android.content.DialogInterface;

final class TaskDismissClickListener implements DialogInterface.OnClickListener {
    final FindFriendTask task;

    TaskDismissClickListener(FindFriendTask findFriendTask) {
        this.task = findFriendTask;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.task.activity.closeOnError();
    }
}
