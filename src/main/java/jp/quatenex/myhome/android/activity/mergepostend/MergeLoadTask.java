/*
 * Loads merged posts off the main thread and feeds them into the activity's adapter and screen
 * state. isMerge picks the mode: true fetches the first data for the activity's mergeId, and false
 * fetches the next page after the adapter's last item. load() returns either the fetched object or
 * the exception it caught, and onPostExecute splits on that to show an error view, a toast, the
 * empty view or the list. Both onPostExecute and onCancelled end by clearing the loading state and
 * setting activity.loadTask to null.
 */
package jp.quatenex.myhome.android.activity.mergepostend;

import android.os.AsyncTask;
import android.widget.Toast;

import jp.quatenex.myhome.android.model2.MergeResult;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.ApiErrorCode;
import unnamed.ApiException;
import unnamed.ErrorType;
import unnamed.ErrorUtils;
import unnamed.PostFactory;

final class MergeLoadTask extends AsyncTask<Void, Void, Object> {
    final MergePostEndActivity activity;
    /**
     * Set by the caller before execute and read on both the background and main threads; false,
     * the default, means an additional-page load.
     */
    boolean isMerge;

    MergeLoadTask(final MergePostEndActivity activity) {
        this.activity = activity;
    }

    private Object load() {
        try {
            String mergeId = activity.mergeInfo.mergeId;
            // マージ型の場合
            if (isMerge) {
                return PostFactory.createPostById(mergeId);
            }
            else {
                // 追加読み込み
                Post item = activity.adapter.getLastItem();
                // The next page is keyed on the last loaded post's writer, id and creation time,
                // so the adapter must already hold at least one item when a non-merge load starts.
                return PostFactory.createPostWithTimes(mergeId, item.writerMid, item.postId, item.createdTime);
            }
        }
        catch (Exception e) {
            // A failure is returned as the result instead of being thrown, so it reaches
            // onPostExecute on the main thread, which checks for Exception before anything else.
            return e;
        }
    }

    @Override
    protected final Object doInBackground(final Void... params) {
        return load();
    }

    @Override
    protected final void onCancelled() {
        activity.setLoading(false);
        activity.loadTask = null;
    }

    @Override
    protected final void onPostExecute(final Object result) {
        if (result != null) {
            if (result instanceof Exception) {
                Exception e = (Exception) result;
                // Only errors classified as ERROR_CODE carry a server code, read by casting to
                // ApiException; every other error becomes UNDEFINED.
                activity.errorCode = ErrorUtils.getErrorType(e) == ErrorType.ERROR_CODE ?
                        ApiErrorCode.fromCode(((ApiException) e).code) : ApiErrorCode.UNDEFINED;

                // UNDEFINED is then stored as null, so errorCode is non-null only for a recognised
                // server code.
                activity.errorCode = activity.errorCode != ApiErrorCode.UNDEFINED ? activity.errorCode : null;
                String message = ErrorUtils.getErrorMessage(e);

                // A failed first load replaces the screen with view index 2 showing the message,
                // while a failed extra page keeps the list and only shows a toast.
                if (isMerge) { // 先頭データ読み込み時エラー
                    activity.endViewHolder.messageView.setText(message);
                    activity.selectViewAt(2);
                }
                else { // 追加読み込み時エラー
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                }
            }
            else {
                // A success clears any code left over from an earlier failure.
                activity.errorCode = null;

                MergeResult data = (MergeResult) result;
                // When the response has no mergeInfo, the one already held is kept, so later page
                // loads still have a mergeId.
                if (data.mergeInfo != null) {
                    activity.mergeInfo = data.mergeInfo;
                }
                if (isMerge) {
                    // An empty first result switches to view index 1 instead of the list at index
                    // 0.
                    if (data.isEmpty()) {
                        activity.selectViewAt(1);
                    }
                    else {
                        activity.adapter.setItems(data);
                        activity.selectViewAt(0);
                    }
                }
                else {
                    activity.adapter.addItems(data);
                    activity.updateViews();
                }
                // Runs in both modes, after setItems or addItems, so the list redraws with the new
                // data.
                activity.adapter.notifyDataSetChanged();
            }
        }
        activity.setLoading(false);
        activity.loadTask = null;
    }

    @Override
    protected final void onPreExecute() {
        // Only the first-data load shows the loading state; extra pages load without it, though
        // both paths clear it when they finish.
        if (isMerge) {
            activity.setLoading(true);
        }
    }
}
