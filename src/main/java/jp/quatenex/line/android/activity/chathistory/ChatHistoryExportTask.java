/*
 * Runs chat exports on an AsyncTask background thread and sends progress and results back on the
 * main thread. startExport stores the listener and executes with one ExportRequest. doInBackground
 * hands the requests to exportChats, which creates a file per request in the backup directory and
 * calls ChatHistoryExporter.export on it. Per-row progress goes through ExportTaskProgressCallback
 * and publishExportProgress to onProgressUpdate, and onPostExecute gives the result codes and
 * files to listener.onComplete. An AsyncTask executes only once, so each instance serves one
 * startExport call.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

import jp.quatenex.line.android.common.ApplicationHolder;

import unnamed.ChatType;
import unnamed.FileUtil;

public final class ChatHistoryExportTask extends AsyncTask
{

    private ExportProgressListener listener;
    /**
     * One entry per request, filled in the background and read in onPostExecute; a failed entry is
     * set to null first.
     */
    private File files[];
    private final int mode;


    @Override
    protected final Object doInBackground(Object params[])
    {
        // The cast holds because startExport passes an ExportRequest[] to execute, and varargs
        // hand that array through as it is.
        return exportChats((ExportRequest[])params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        Integer results[] = (Integer[])result;
        listener.onComplete(results, files);
    }

    @Override
    protected final void onProgressUpdate(Object values[])
    {
        // values is the Integer[] built by ExportTaskProgressCallback: index 0 is progress and
        // index 1 is max.
        Integer progress[] = (Integer[])values;
        listener.onProgress(progress[0].intValue(), progress[1].intValue());
    }

    public ChatHistoryExportTask()
    {
        // mode is set only here, to 0, which selects the text-file path in exportChats and in
        // ChatHistoryExporter.export.
        mode = 0;
    }

    // Lets the progress callback reach the protected publishProgress.
    final void publishExportProgress(Integer... values)
    {
        publishProgress(values);
    }

    private Integer[] exportChats(ExportRequest... requests)
    {
        Integer results[] = new Integer[requests.length];
        files = new File[requests.length];
        Context context = ApplicationHolder.getApplication().getApplicationContext();
        FileUtil.deleteDirectoryExcept(getBackupDirectory(context), (File[])null, false);
        int index = 0;
        for(ExportRequest request : requests)
        {
            if(mode == 0)
            {
                File directory = getBackupDirectory(context);
                String fileName = ChatHistoryExporter.buildFileName(context, request.title, request.hasName);
                files[index] = new File(directory, fileName);
                // Deleting first lets createNewFile make a fresh file, since it creates nothing
                // when the file already exists.
                if(files[index].exists())
                    files[index].delete();
                try
                {
                    files[index].createNewFile();
                }
                catch(IOException ioexception)
                {
                    ioexception.printStackTrace();
                    // Code 2 is the same code export returns on an IOException; the loop then
                    // moves on to the next request.
                    results[index] = 2;
                    files[index] = null;
                    index++;
                    continue;
                }
            }
            results[index] = new ChatHistoryExporter().export(context, mode, request.chatType, request.chatId, request.title, request.hasName, files[index], new ExportTaskProgressCallback(this));
            // A non-zero result deletes the partly written file and clears its entry.
            if(results[index].intValue() != 0 && files[index] != null && files[index].exists())
            {
                files[index].delete();
                files[index] = null;
            }
            index++;
        }

        return results;
    }

    public final void startExport(ChatType chatType, String chatId, String title, boolean hasName, ExportProgressListener progressListener)
    {
        listener = progressListener;
        // listener is set before execute so that onProgressUpdate and onPostExecute find it
        // non-null.
        execute(new ExportRequest[]{new ExportRequest(chatType, chatId, title, hasName)});
    }

    public static File getBackupDirectory(Context context)
    {
        File file = Environment.getExternalStorageDirectory();
        // For package com.example this is Android/data/com.example/backup/ under external storage.
        // mkdirs creates any missing parent levels as well.
        file = new File(file, (new StringBuilder("Android/data/")).append(context.getPackageName()).append("/backup/").toString());
        if(!file.exists())
            file.mkdirs();
        return file;
    }
}
