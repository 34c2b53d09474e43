/*
 * MediaUploader that forwards each progress report to its StreamUploadTask, which publishes it and
 * passes on any task cancellation.
 */
package unnamed;

import android.content.Context;


final class TaskUploader extends MediaUploader
{
	final StreamUploadTask task;

	TaskUploader(StreamUploadTask task, Context context, String endpoint)
	{
		super(context, endpoint);
		this.task = task;
	}

	@Override
	protected final void onProgress(ProgressInfo progress)
	{
		this.task.reportProgress(new ProgressInfo[] { progress });
	}
}
