/*
 * An AsyncTask base that shows a non-cancelable progress dialog before the background work and
 * dismisses it afterwards; subclasses supply doInBackground.
 */
package jp.quatenex.line.android.util;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import jp.quatenex.line.android.common.ApplicationHolder;

public abstract class ProgressDialogTask extends AsyncTask
{
	public ProgressDialog progressDialog;

	public ProgressDialogTask(ProgressDialog progressDialog)
	{
		this.progressDialog = progressDialog;
	}

	@Override
	protected void onPreExecute()
	{
		progressDialog.setCancelable(false);
		// The message is looked up from the application's resources by a numeric resource id.
		progressDialog.setMessage(ApplicationHolder.getApplication().getString(2131166675));
		progressDialog.show();
	}

	@Override
	protected void onPostExecute(final Object object)
	{
		if (progressDialog != null)
		{
			try
			{
				if (progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
			}
			catch (final IllegalArgumentException l)
			{
				// ignored.
			}
			finally
			{
				// Clearing the reference makes any later call skip dismissal.
				progressDialog = null;
			}
		}
	}
}
