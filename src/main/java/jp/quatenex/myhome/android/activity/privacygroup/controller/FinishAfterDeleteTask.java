/*
 * Runs on the UI thread after DeleteGroupTask succeeds. It dismisses the progress dialog that
 * deleteGroup showed, hides the keyboard from the group name field and closes the activity.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import jp.quatenex.line.android.util.KeyboardUtils;

final class FinishAfterDeleteTask
    implements Runnable
{

    final DeleteGroupTask task;

    FinishAfterDeleteTask(DeleteGroupTask deletegrouptask)
    {
        task = deletegrouptask;
    }

    @Override
    public final void run()
    {
        task.controller.activity.progressDialog.dismiss();
        KeyboardUtils.hideKeyboardFromView(task.controller.activity, task.controller.activity.groupNameEdit);
        task.controller.activity.finish();
    }
}
