package jp.quatenex.line.android.activity.exception;

import android.app.ProgressDialog;

/**
 * The progress shown while the choice made on a two-choice screen runs.
 */
final class SelectionHelper
{
    private ProgressDialog progress;

    final void show(BaseTwoSelectionActivity activity)
    {
        release();
        progress = ProgressDialog.show(activity, null, null, true, false);
    }

    final void release()
    {
        if (progress != null)
        {
            progress.dismiss();
            progress = null;
        }
    }
}
