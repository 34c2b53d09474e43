package jp.quatenex.line.android.activity.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;

import jp.quatenex.line.android.R;

import unnamed.AppContext;
import unnamed.SettingKey;

/**
 * Checks again, off the main thread, whether the external storage can be used. If it still cannot,
 * the user is told; if it can, the stored "not available" flag is cleared.
 */
final class StorageCheckTask extends Thread
{
    volatile Activity activity;

    StorageCheckTask(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            AppContext.getSettings().putBoolean(SettingKey.STORAGE_NOT_AVAILABLE, false);
            StorageCheckHelper.stopStorageCheck();
            return;
        }
        Activity current = activity;
        if (current != null)
            current.runOnUiThread(new StorageCheckRunnable(this));
    }

    static void showErrorDialog(Activity activity)
    {
        if (!activity.isFinishing())
            new AlertDialog.Builder(activity).setMessage(R.string.e_not_available_external_storage_message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
