/*
 * Fetches one page of comments for the activity's post, starting from lastCommentOffset, and
 * applies it on the main thread. The background step only stores the page or the caught exception.
 * onPostExecute does nothing if the activity is finishing, otherwise it hides the progress view
 * and then appends the page or shows an error. On success it copies hasMore into the adapter's
 * footer flag, appends the comments, refreshes the view state and moves lastCommentOffset to the
 * last comment's id.
 */
package jp.quatenex.myhome.android.activity.managecomment;

import android.os.AsyncTask;
import android.text.TextUtils;

import android.view.View;
import java.io.IOException;

import jp.quatenex.myhome.android.model2.CommentList;
import jp.quatenex.myhome.android.view.HomeFailRetryView;

import unnamed.ApiErrorCode;
import unnamed.ApiException;
import unnamed.CommonDialogs;
import unnamed.FinishOnClickListener;
import unnamed.PostFetcher;

final class CommentLoadTask extends AsyncTask<Void, Void, Void>
{
    final ManageCommentActivity activity;
    CommentList comments;
    Exception error;

    CommentLoadTask(ManageCommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return fetchComments();
    }

    private Void fetchComments() {
        try {
            // The offset is -1 before the first page. It is read on the worker thread, and the
            // activity advances it only in onPostExecute.
            comments = PostFetcher.getComments(activity.post.homeId, activity.post.postId, activity.lastCommentOffset);
        }
        catch (Exception ex) {
            error = ex;
        }
        return null;
    }

    protected final void onPostExecute(Void voids) {
        if (activity.isFinishing()) {
            return;
        }
        activity.progressView.setVisibility(View.GONE);
        // A null page with no exception is also handled as a failure.
        if ((error == null) && (comments != null)) {
            CommentList result = comments;
            activity.errorContainer.setVisibility(View.GONE);
            activity.adapter.showFooter = result.hasMore;
            activity.adapter.post.comments.addAll(result);
            activity.adapter.notifyDataSetChanged();
            activity.updateViewState(activity.adapter.getCount());

            // An empty page leaves the offset unchanged, so the next load asks from the same
            // point.
            if (result.size() > 0)
                activity.lastCommentOffset = result.get(result.size() - 1).id;
        }
        else
        {
            Exception error = this.error;
            activity.progressView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.GONE);
            activity.errorContainer.setVisibility(View.VISIBLE);
            activity.emptyText.setVisibility(View.GONE);
            int messageId;
            // An IOException gets its own message. The listed API errors open a dialog that
            // finishes the activity when confirmed, and they return before any retry view is
            // built. Every other error gets the general message.
            if ((error instanceof IOException)) {
                messageId = 2131166334;
            } else {
                if (error instanceof ApiException) {
                    ApiErrorCode errorCode = ApiErrorCode.fromCode(((ApiException)error).code);
                    if ((errorCode == ApiErrorCode.NOTFOUND_LINE_USER) || (errorCode == ApiErrorCode.BLINDED_POST) || (errorCode == ApiErrorCode.DELETED_POST) || (errorCode == ApiErrorCode.AUTHORIZAION_FAILED) || (errorCode == ApiErrorCode.ACCESS_DENIED_EXCEPTION) || (errorCode == ApiErrorCode.BLOCKED_USER))
                    {
                        String errMsg = ((ApiException)error).getMessage();
                        CommonDialogs.showConfirmMessageDialog(activity, TextUtils.isEmpty(errMsg) ? activity.getResources().getString(2131166350) : errMsg, new FinishOnClickListener(this.activity));
                        return;
                    }
                }
                messageId = 2131166350;
            }

            HomeFailRetryView retryView = new HomeFailRetryView(activity);
            retryView.showError(true, messageId, new CommentRetryListener(activity));

            // The old retry view is removed first, so repeated failures keep a single one.
            activity.errorContainer.removeAllViews();
            activity.errorContainer.addView(retryView);
        }
    }
}
