/*
 * Runs the gallery save as an AsyncTask. doInBackground first checks that the path is non-empty
 * and names an existing file, and only then passes that file to PhotoHelper.addToGallery.
 * onPostExecute runs on the main thread: it calls the optional completion callback first, then
 * picks the message from the result. The dialog is shown only while the activity is not finishing.
 */
package jp.quatenex.myhome.android.activity.photoviewer;

import android.os.AsyncTask;

import java.io.File;

import jp.quatenex.line.android.R;

import unnamed.CommonDialogs;
import unnamed.CompletionCallback;
import unnamed.MyHomeHelper;
import unnamed.MyHomeLogs;
import unnamed.PhotoHelper;
import unnamed.StringUtils;

// Hands the file at the given path to PhotoHelper and shows the result message
final class FileCheckTask extends AsyncTask<Void, Void, Boolean>
{

    /**
     * Supplies the activity used both for the message string and as the dialog's owner.
     */
    private final ActivityController controller;
    private final String filePath;
    private final CompletionCallback callback;

    FileCheckTask(ActivityController controller, String filePath, CompletionCallback callback)
    {
        this.controller = controller;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    protected final Boolean doInBackground(Void... v)
    {
        return checkImageFile();
    }

    @Override
    protected final void onPostExecute(Boolean result)
    {
        int msgId;
        if (callback != null)
        {
            // the result is unboxed before the callback runs
            result.booleanValue();
            callback.onComplete();
        }

        // A null or FALSE result selects the unknown-error message; any other result selects
        // save-completed.
        if (result == null || result == Boolean.FALSE)
        {
            msgId = R.string.errormsg_unknown;
        }
        else
        {
            msgId = R.string.save_completed;
        }

        try
        {
            // No dialog is shown for an activity that is finishing, and any exception from showing
            // it is only logged at debug level.
            if (!controller.activity.isFinishing())
            {
                CommonDialogs.showConfirmMessageDialog(controller.activity, controller.activity.getString(msgId), null);
            }
        }
        catch (Exception e)
        {
            MyHomeLogs.myHomeCategory.debugTrace(e);
        }
    }

    private Boolean checkImageFile()
    {
        // An empty path or a missing file returns FALSE without calling the gallery helper.
        if (StringUtils.isEmpty(filePath))
        {
            return Boolean.FALSE;
        }

        File sourceFile = new File(filePath);
        if (!sourceFile.exists())
        {
            return Boolean.FALSE;
        }

        try
        {
            MyHomeHelper.getHelper();
            return PhotoHelper.addToGallery(sourceFile);
        }
        catch (Exception e)
        {
            // Failures from the gallery helper are logged and turned into FALSE, so onPostExecute
            // reports the unknown error.
            MyHomeLogs.myHomeCategory.error(e);
        }
        return Boolean.FALSE;
    }
}
