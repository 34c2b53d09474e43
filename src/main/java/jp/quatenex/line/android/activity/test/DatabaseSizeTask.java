/*
 * Runs a reindex and vacuum of one database in the background behind a progress dialog, then
 * reports the file size before and after and the time taken. doInBackground takes the DbType from
 * the first TestMenuItem, measures the file, runs the maintainer and measures again. onPostExecute
 * receives that VacuumResult and shows it in a confirm dialog on the handler's activity.
 */
package jp.quatenex.line.android.activity.test;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import java.io.File;

import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.util.ProgressDialogTask;
import unnamed.VacuumResult;
import unnamed.DatabaseManager;
import unnamed.DbType;

final class DatabaseSizeTask extends ProgressDialogTask
{
    final DatabaseMenuHandler handler;
    
    DatabaseSizeTask(final DatabaseMenuHandler handler, final ProgressDialog progressDialog) {
        super(progressDialog);
        this.handler = handler;
    }
    
    @Override
    protected final Object doInBackground(final Object[] params) {
        final TestMenuItem[] items = (TestMenuItem[])params;
        if (items != null && items.length > 0) {
            final DbType resource = items[0].resource;
            final SQLiteDatabase database = DatabaseManager.getDatabase(resource);
            // Integer division by 1024 truncates, so a 5,000-byte file reports 4 KB.
            final int sizeBeforeKb = (int)(new File(database.getPath()).length() / 1024L);
            final long uptimeMillis = SystemClock.uptimeMillis();
            DatabaseManager.getMaintainer(resource).reindexAndVacuum();
            // The timing covers only the maintainer call, not the two size reads. uptimeMillis
            // stops while the device is in deep sleep.
            final long elapsedMillis = SystemClock.uptimeMillis() - uptimeMillis;
            return new VacuumResult(sizeBeforeKb, (int)(new File(database.getPath()).length() / 1024L), elapsedMillis);
        }
        // A null or empty params array produces a null result.
        return null;
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        final VacuumResult result = (VacuumResult)o;
        super.onPostExecute(result);
        final Activity activity = this.handler.activity;
        // No dialog is shown once the activity is finishing, since it has no live window to show
        // one in.
        if (!activity.isFinishing()) {
            CommonDialogs.showConfirmDialog(activity, "Results", "dbFileSize : " + result.getSizeBeforeKb() + "KB > " + result.getSizeAfterKb() + "KB" + System.getProperty("line.separator") + "elapsedTime=" + result.getElapsedMillis() + "ms", null);
        }
    }
}
