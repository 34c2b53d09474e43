/*
 * Reports a post as spam in the background for report type 3, then updates the screen on the UI
 * thread. submitReport maps the first selected reason to a SpamType. It returns either a plain
 * marker object or the caught exception, and onPostExecute tells the two apart by type.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.os.AsyncTask;

import java.util.List;

import jp.quatenex.myhome.android.model2.SpamType;

import unnamed.CollectionUtils;
import unnamed.ErrorUtils;
import unnamed.CommonDialogs;
import unnamed.PostFetcher;
import unnamed.SpammerReason;

final class ReportSpammerTask extends AsyncTask
{
    final ReportSpammerActivity activity;

    ReportSpammerTask(ReportSpammerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return submitReport();
    }

    @Override
    protected final void onCancelled()
    {
        // Cancelling also hides the progress dialog that the submit click showed.
        activity.progressDialog.dismiss();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        activity.progressDialog.dismiss();
        // An Exception result shows its message in a dialog; any other non-null result completes
        // the report.
        if (result != null) {
            if (result instanceof Exception) {
                String errorMessage = ErrorUtils.getErrorMessage((Exception) result);
                CommonDialogs.showConfirmMessageDialog(activity, errorMessage, null);
                return;
            }
            activity.onReportCompleted();
        }
    }

    private Object submitReport()
    {
        SpammerReason reason;
        SpamType spamMessageType = SpamType.OTHER;
        List selectedReason = activity.getSelectedReasons();
        // Only the first selected reason counts. HARASSMENT and ADVERTISING map by name and
        // GENDER_HARASSMENT maps to SEXUAL_HARASSMENT. Any other reason, or an empty selection,
        // gives OTHER.
        if (CollectionUtils.isNotEmpty(selectedReason)) {
            reason = (SpammerReason) selectedReason.get(0);
            switch (reason) {
            case HARASSMENT:
                spamMessageType = SpamType.HARASSMENT;
                break;
            case GENDER_HARASSMENT:
                spamMessageType = SpamType.SEXUAL_HARASSMENT;
                break;
            case ADVERTISING:
                spamMessageType = SpamType.ADVERTISING;
                break;
            default:
                spamMessageType = SpamType.OTHER;
                break;
            }
        }
        String postId = activity.postId;
        String postKey = activity.postKey;
        try {
            PostFetcher.reportPost(postId, postKey, spamMessageType);
            // A fresh object marks success, because a null result would skip the completion branch
            // in onPostExecute.
            return new Object();
        } catch (Exception e) {
            return e;
        }
    }
}
