/*
 * Runs a FileUploader off the main thread for ProfileUploadDialog. doInBackground attaches a
 * progress listener and uploads; each progress callback becomes publishProgress, which AsyncTask
 * delivers on the UI thread to updateProgress. onPostExecute hands the dialog the download URL, or
 * null on failure.
 */
package unnamed;

import android.os.AsyncTask;

final class UploadTask extends AsyncTask<FileUploader, ProgressInfo, String>
{
    public UploadTask(ProfileUploadDialog profileUploadDialog)
    {
        super();

        mProfileUploadDialog = profileUploadDialog;
    }

    /**
     * Only the first uploader is used; execute must be given at least one.
     */
    protected final String doInBackground(final FileUploader[] fileUploaders)
    {
        fileUploaders[0].setProgressListener(new UploadProgressListener(this));

        return fileUploaders[0].upload();
    }

    protected final void onPostExecute(final String result)
    {
        super.onPostExecute(result);

        mProfileUploadDialog.onUploadFinished(result);
    }

    protected final void onProgressUpdate(final ProgressInfo[] progressInfos)
    {
        super.onProgressUpdate(progressInfos);

        mProfileUploadDialog.updateProgress(progressInfos[0].getTotal(), progressInfos[0].getTransferred());
    }

    // Lets the progress listener publish progress from outside this subclass
    final void reportProgress(final ProgressInfo[] progressInfos)
    {
        publishProgress(progressInfos);
    }

    private final ProfileUploadDialog mProfileUploadDialog;
}
