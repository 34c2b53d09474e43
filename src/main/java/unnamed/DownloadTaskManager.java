/*
 * Creates, runs and cancels download tasks; after executeTask, BasicDownloader reads a file or
 * stream from the task.
 */
package unnamed;

import java.io.IOException;

import jp.quatenex.line.android.obs.net.CancelException;

public interface DownloadTaskManager
{
	ManagedDownloadTask createTask(String url, Object key, ByteProgressListener listener);

	void cancelTask(ManagedDownloadTask task);

	void executeTask(ManagedDownloadTask task) throws IOException, CancelException;
}
