/*
 * Wraps each ProgressInfo from the backup session in a one-element array and publishes it through
 * ExportProgressDialogTask, whose onProgressUpdate reads element 0.
 */
package jp.quatenex.line.android.activity.chathistory;

import unnamed.AsyncCallback;
import unnamed.ProgressInfo;

final class ExportUpdateCallback
    implements AsyncCallback
{

    final ExportProgressDialogTask task;

    ExportUpdateCallback(ExportProgressDialogTask task)
    {
        this.task = task;
    }

    @Override
    public final void onComplete(ProgressInfo progressInfo)
    {
        task.publishUpdate(new ProgressInfo[]{progressInfo});
    }
}
