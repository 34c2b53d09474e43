/*
 * Runs on the UI thread after UpdateGroupTask succeeds. It dismisses the progress dialog that
 * createGroup showed, hides the keyboard from the group name field and closes the activity.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import jp.quatenex.line.android.util.KeyboardUtils;

final class FinishAfterUpdateTask
    implements Runnable
{

    final UpdateGroupTask task;

    FinishAfterUpdateTask(UpdateGroupTask updategrouptask)
    {
        task = updategrouptask;
    }

    @Override
    public final void run()
    {
        task.controller.activity.progressDialog.dismiss();
        KeyboardUtils.hideKeyboardFromView(task.controller.activity, task.controller.activity.groupNameEdit);
        task.controller.activity.finish();
    }
}
