/*
 * Runs on the UI thread when CreateGroupTask throws. It dismisses the progress dialog that
 * updateGroup showed and hands the exception to ErrorHandler with the activity's groupLoader.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import unnamed.ErrorHandler;

final class ShowCreateErrorTask
    implements Runnable
{

    final Exception error;
    final CreateGroupTask task;

    ShowCreateErrorTask(CreateGroupTask creategrouptask, Exception exception)
    {
        task = creategrouptask;
        error = exception;
    }

    @Override
    public final void run()
    {
        task.controller.activity.progressDialog.dismiss();
        ErrorHandler.dispatchError(error, task.controller.activity.groupLoader);
    }
}
