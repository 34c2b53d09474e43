/*
 * Adapts the save progress of a ChatBackupSession to an ExportProgressListener. Each callback
 * passes transferred as progress and total as max, both cast to int.
 */
package jp.quatenex.line.android.activity.chathistory;

import unnamed.AsyncCallback;
import unnamed.ProgressInfo;

final class ExportProgressForwarder
    implements AsyncCallback
{

    final ChatHistoryExporter exporter;
    final ExportProgressListener progressListener;

    ExportProgressForwarder(ChatHistoryExporter exporter, ExportProgressListener progressListener)
    {
        this.exporter = exporter;
        this.progressListener = progressListener;
    }

    @Override
    public final void onComplete(ProgressInfo progressInfo)
    {
        progressListener.onProgress((int) progressInfo.getTransferred(), (int) progressInfo.getTotal());
    }
}
