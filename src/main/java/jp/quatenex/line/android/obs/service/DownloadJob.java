package jp.quatenex.line.android.obs.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.obs.net.CancelException;
import jp.quatenex.line.android.obs.net.ObsDownloader;
import jp.quatenex.line.android.obs.net.ProgressListener;

/**
 * Downloads one request's URL into the app cache ("obs/<serial>") and tells every callback waiting
 * for that URL: the bitmap when the file decodes as an image, and the local path.
 */
final class DownloadJob implements Runnable
{
    private final ObsDownloadManager owner;
    private final OBSDownloadRequest request;
    private final AbstractDownloadCallback callback;

    DownloadJob(ObsDownloadManager owner, OBSDownloadRequest request, AbstractDownloadCallback callback)
    {
        this(owner, request, callback, false);
    }

    /** The synchronous form: the caller runs the job on its own thread. */
    DownloadJob(ObsDownloadManager owner, OBSDownloadRequest request, AbstractDownloadCallback callback, boolean sync)
    {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        AbstractDownloadCallback listeners = (AbstractDownloadCallback) owner.listeners.get(request.getUrl());
        if (listeners == null)
            listeners = callback;
        File dir = new File(ApplicationHolder.getApplication().getCacheDir(), "obs");
        dir.mkdirs();
        File file = new File(dir, String.valueOf(request.getSerial()));
        try
        {
            OutputStream out = new FileOutputStream(file);
            try
            {
                ProgressListener progress = listeners instanceof ProgressListener ? (ProgressListener) listeners : null;
                ObsDownloader.download(request.getUrl(), out, progress, listeners, false, true, null);
            }
            finally
            {
                out.close();
            }
            owner.listeners.remove(request.getUrl());
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            listeners.onSuccess(bitmap, file.getAbsolutePath());
        }
        catch (CancelException e)
        {
            owner.listeners.remove(request.getUrl());
            file.delete();
            listeners.onCancel();
        }
        catch (Exception e)
        {
            owner.listeners.remove(request.getUrl());
            file.delete();
            listeners.onError(e);
        }
    }
}
