package jp.quatenex.myhome.android.activity.postend;

import android.os.AsyncTask;
import android.widget.Toast;

import jp.quatenex.myhome.android.activity.ActivityNavigator;
import unnamed.ApiErrorCode;
import unnamed.ErrorUtils;
import unnamed.PostFetcher;

/**
 * Deletes the shown post, then closes the screen with the post marked deleted.
 */
final class DeletePostTask extends AsyncTask<Void, Void, Exception> {
    final PostEndActivity activity;
    final String homeId;
    final String postId;

    DeletePostTask(PostEndActivity activity, String homeId, String postId) {
        this.activity = activity;
        this.homeId = homeId;
        this.postId = postId;
    }

    @Override
    protected final Exception doInBackground(Void... params) {
        try {
            PostFetcher.deletePost(homeId, postId);
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected final void onPostExecute(Exception error) {
        if (error != null) {
            Toast.makeText(activity, ErrorUtils.getErrorMessage(error), Toast.LENGTH_SHORT).show();
            return;
        }
        ActivityNavigator.setPostResultFromParams(activity, postId, homeId, ApiErrorCode.DELETED_POST, null);
        activity.finish();
    }
}
