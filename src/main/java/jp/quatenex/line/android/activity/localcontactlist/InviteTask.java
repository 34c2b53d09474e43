/*
 * AsyncTask that builds an invitation mail Intent for one address and opens it. onPreExecute shows
 * a wait dialog on the UI thread, and doInBackground builds the Intent through ShareHelper off
 * that thread. onPostExecute then dismisses the dialog and either starts the Intent or shows an
 * error dialog. The error field is the only link from the background step to the result step; a
 * null result means building threw or returned null.
 */
package jp.quatenex.line.android.activity.localcontactlist;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.passlock.PassLockManager;
import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.util.ErrorDialogs;
import jp.quatenex.line.android.util.ShareHelper;

import unnamed.MessageException;
import unnamed.ClientException;

/**
 * 選択された連絡先に対して, 招待メール送信を行います.
 */
final class InviteTask extends AsyncTask {
    private ProgressDialog progressDialog;
    private String address;
    private Throwable error;

    final LocalContactInviteActivity activity;

    InviteTask(LocalContactInviteActivity outer, String address)
    {
        activity = outer;
        this.address = address;
    }

    @Override
    protected final void onPreExecute()
    {
        progressDialog = new ProgressDialog(activity.context);
        progressDialog.setMessage(activity.context.getString(R.string.wait));
        progressDialog.show();
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return loadIntent();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        Intent intent = (Intent)result;

        try {
            // IllegalArgumentException from dismiss is swallowed so the Intent or error below is
            // still handled.
            progressDialog.dismiss();
        } catch (IllegalArgumentException ignore) {
        }

        if (intent != null) {
            try {
                activity.context.startActivity(intent);
                // Reached only after startActivity succeeded, so a missing mail app is logged but
                // never reported to PassLockManager as an external activity start.
                PassLockManager.getInstance().notifyExternalActivityStarted();
            }
            catch (ActivityNotFoundException e)
            {
                Log.w(LocalContactInviteByMailRowView.class.getSimpleName(),
                        "not found mail activity.", e);
            }
        }
        else
        {
            // MessageException gets its message dialog and ClientException the network dialog;
            // anything else, or a null intent with no exception, gets the unknown-error dialog.
            if (error instanceof MessageException) {
                ErrorDialogs.createMessageErrorDialog(
                        activity.context, (MessageException) error, null);
            }
            else if (error instanceof ClientException) {
                CommonDialogs.showNetworkErrorDialog(activity.context, null);
            }
            else
            {
                CommonDialogs.showUnknownErrorDialog(activity.context, null);
            }
        }
    }

    private Intent loadIntent() {
        Intent ret = null;

        try
        {
            ret = ShareHelper.createInviteMailIntent(activity.context, address);
        }
        catch (Exception e)
        {
            // Kept for onPostExecute, which picks the dialog by the exception's type; the method
            // then returns null.
            error = e;
        }

        return ret;
    }
}
