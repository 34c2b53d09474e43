/*
 * Runs on the UI thread when SaveGroupTask fails and passes the exception to ErrorHandler with
 * groupLoader. It dismisses no dialog because saveGroup shows none.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import unnamed.ErrorHandler;

final class ShowSaveErrorTask
    implements Runnable
{

    final Exception error;
    final SaveGroupTask task;

    ShowSaveErrorTask(SaveGroupTask savegrouptask, Exception exception)
    {
        task = savegrouptask;
        error = exception;
    }

    @Override
    public final void run()
    {
        ErrorHandler.dispatchError(error, task.controller.activity.groupLoader);
    }
}
