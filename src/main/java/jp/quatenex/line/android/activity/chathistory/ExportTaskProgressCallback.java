/*
 * Passes the exporter's per-row progress to ChatHistoryExportTask as an Integer array of progress
 * then max, the index order onProgressUpdate reads; onComplete does nothing.
 */
package jp.quatenex.line.android.activity.chathistory;

import java.io.File;

final class ExportTaskProgressCallback
    implements ExportProgressListener
{

    final ChatHistoryExportTask task;

    ExportTaskProgressCallback(ChatHistoryExportTask task)
    {
        this.task = task;
    }

    @Override
    public final void onComplete(Integer results[], File files[])
    {
    }

    @Override
    public final void onProgress(int progress, int max)
    {
        task.publishExportProgress(new Integer[]{progress, max});
    }
}
