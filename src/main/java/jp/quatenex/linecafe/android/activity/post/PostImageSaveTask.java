/*
 * Saves an image to a file in the background while a loading dialog is shown, then reports the
 * result and hands the file to the media scanner. doInBackground downloads the first URL argument
 * into filePath and publishes the running byte count. onPostExecute cancels the dialog and shows a
 * success or failure message. On success it opens a MediaScannerConnection, stored on the
 * activity, with this task as the client. The scanner callbacks scan the one file; when that scan
 * cannot start or fails, they broadcast MEDIA_MOUNTED for the whole storage directory instead.
 */
package jp.quatenex.linecafe.android.activity.post;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;

import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.common.view.LoadingDialog;
import jp.quatenex.linecafe.android.obs.net.ConnectionFactory;

import unnamed.AppLogger;
import unnamed.BroadcastFailedException;
import unnamed.IoUtils;
import unnamed.StorageUtils;

final class PostImageSaveTask extends AsyncTask implements MediaScannerConnection.MediaScannerConnectionClient
{
    /**
     * Owner of the dialogs and of the shared mediaScannerConnection field.
     */
    final PostDetailImageEndActivity activity;
    private Dialog progressDialog;
    private Exception lastException;
    private long contentLength;
    private String filePath;

    public PostImageSaveTask(PostDetailImageEndActivity activity, String filePath, long contentLength)
    {
        this.activity = activity;
        this.filePath = filePath;
        this.contentLength = contentLength;
    }

    @Override
    protected final void onPreExecute()
    {
        // Shown on the UI thread before the download starts, and cancelled in onPostExecute
        // whatever the result.
        progressDialog = new LoadingDialog(activity);
        progressDialog.show();
        super.onPreExecute();
    }

    // Downloads the given URL and appends it to filePath, publishing the number of bytes written so far.
    private Boolean downloadFile(String as[])
    {
        boolean flag = true;
        BufferedOutputStream bufferedoutputstream = null;
        BufferedInputStream bufferedinputstream = null;
        FileOutputStream fileoutputstream = null;
        InputStream inputstream = null;
        try
        {
            // Only the first element of the execute arguments is used as the URL.
            HttpURLConnection httpurlconnection = ConnectionFactory.openConnection(as[0]);
            httpurlconnection.connect();
            inputstream = httpurlconnection.getInputStream();
            bufferedinputstream = new BufferedInputStream(inputstream);
            fileoutputstream = new FileOutputStream(filePath, true);
            bufferedoutputstream = new BufferedOutputStream(fileoutputstream);
            // Reads in 8192-byte chunks; for example, a 20000-byte body gives reads of 8192, 8192
            // and 3616 and progress values of 8192, 16384 and 20000.
            byte abyte0[] = new byte[8192];
            long l = 0L;
            while (true)
            {
                int i = bufferedinputstream.read(abyte0);
                if (i == -1)
                {
                    break;
                }
                l += i;
                // Progress is published before the chunk is written, so the reported count can run
                // one chunk ahead of the file.
                publishProgress(new Long[] { Long.valueOf(l) });
                bufferedoutputstream.write(abyte0, 0, i);
            }
            bufferedoutputstream.flush();
            bufferedoutputstream.close();
            bufferedinputstream.close();
            inputstream.close();
            fileoutputstream.close();
        }
        catch (MalformedURLException malformedurlexception)
        {
            // Either failure makes the result false and keeps the exception in lastException.
            malformedurlexception.printStackTrace();
            lastException = malformedurlexception;
            flag = false;
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
            lastException = ioexception;
            flag = false;
        }
        finally
        {
            // Runs on both the success path and the failure path; any stream that was never opened
            // is passed in as null.
            PostDetailImageEndActivity.closeQuietly(bufferedoutputstream);
            PostDetailImageEndActivity.closeQuietly(bufferedinputstream);
            PostDetailImageEndActivity.closeQuietly(inputstream);
            PostDetailImageEndActivity.closeQuietly(fileoutputstream);
        }
        IoUtils.closeQuietly(bufferedinputstream);
        IoUtils.closeQuietly(inputstream);
        IoUtils.closeQuietly(fileoutputstream);
        IoUtils.closeQuietly(bufferedoutputstream);
        return Boolean.valueOf(flag);
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        // Runs off the UI thread; the Boolean result reaches onPostExecute.
        return downloadFile((String[])aobj);
    }

    @Override
    public final void onMediaScannerConnected()
    {
        try
        {
            // Scans only the saved file, with no MIME type given, and returns; onScanCompleted
            // reports the outcome.
            activity.mediaScannerConnection.scanFile(filePath, null);
            return;
        }
        catch (IllegalStateException illegalstateexception)
        {
            // After this warning, control falls through to the whole-storage broadcast below.
            AppLogger.warn("callback received but exception occur, probably this is Android bug");
        }
        try
        {
            String s = StorageUtils.getStorageDirectory().getAbsolutePath();
            // A MEDIA_MOUNTED broadcast on the storage root's file URI asks the system to rescan
            // that whole directory.
            Intent intent = new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse((new StringBuilder("file://")).append(s).toString()));
            activity.sendBroadcast(intent);
            return;
        }
        catch (BroadcastFailedException broadcastfailedexception)
        {
            // If the broadcast also fails, the scan is given up silently.
            return;
        }
    }

    @Override
    public final void onScanCompleted(String s, Uri uri)
    {
        // A null URI means the single-file scan did not register the file, so the broadcast
        // fallback is tried.
        if (uri == null)
        {
            AppLogger.warn("Media scan was failure: let Android scan all media files in the disk instead");
            try
            {
                String s1 = StorageUtils.getStorageDirectory().getAbsolutePath();
                Intent intent = new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse((new StringBuilder("file://")).append(s1).toString()));
                activity.sendBroadcast(intent);
                return;
            }
            catch (BroadcastFailedException broadcastfailedexception)
            {
                return;
            }
        } else
        {
            return;
        }
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        Boolean boolean1 = (Boolean)obj;
        // Cancelled before the finishing check so the dialog is dismissed even when the activity
        // is going away.
        progressDialog.cancel();
        // No message dialog or scanner is started for an activity that is finishing.
        if (activity.isFinishing())
        {
            return;
        }
        if (true == boolean1.booleanValue())
        {
            CommonDialogs.showMessageDialog(activity, activity.getString(0x7f080197), null);
            // An earlier connection is disconnected before it is replaced, so the field holds at
            // most one connection.
            if (activity.mediaScannerConnection != null)
            {
                activity.mediaScannerConnection.disconnect();
            }
            activity.mediaScannerConnection = new MediaScannerConnection(activity, this);
            // connect() returns at once; the scan itself starts in onMediaScannerConnected.
            activity.mediaScannerConnection.connect();
            return;
        } else
        {
            CommonDialogs.showMessageDialog(activity, activity.getString(0x7f080192), null);
            return;
        }
    }
}
