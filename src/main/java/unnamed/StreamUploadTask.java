package unnamed;

import android.content.Context;
import android.os.AsyncTask;


/**
 * 업로드 작업 처리하는 비동기 클래스
 */
public class StreamUploadTask extends AsyncTask<UploadRequest, ProgressInfo, UploadResult>
{
	private final MediaUploader uploader;

	@Override
	protected UploadResult doInBackground(UploadRequest... requests)
	{
		return upload(requests);
	}

	public StreamUploadTask(Context context, String endpoint)
	{
		this.uploader = new TaskUploader(this, context, endpoint);
	}

	protected UploadResult upload(UploadRequest... requests)
	{
		// Only the first request is used. With none, the request is null, which uploadStream
		// reports as ILLEGAL_ARGUMENT.
		UploadRequest request = requests != null && requests.length != 0 ? requests[0] : null;
		return this.uploader.uploadStream(request);
	}

	// publishProgress is protected, so the uploader reaches it through here
	final void reportProgress(ProgressInfo... values)
	{
		// onCancelled runs only after the upload returns, so a cancel is passed on here.
		if (isCancelled())
			this.uploader.cancel();
		publishProgress(values);
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		// Runs once doInBackground has returned, so a running upload is stopped through
		// reportProgress instead.
		this.uploader.cancel();
	}
}
