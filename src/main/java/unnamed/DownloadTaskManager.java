package unnamed;

import java.io.IOException;

import jp.quatenex.line.android.obs.net.CancelException;

/**
 * executeTask leaves the task with a file or stream, or throws.
 */
public interface DownloadTaskManager
{
	DownloadTask3 createTask(String url, Object key, DownloadListener2 listener);

	void cancelTask(DownloadTask3 task);

	void executeTask(DownloadTask3 task) throws IOException, CancelException;
}
