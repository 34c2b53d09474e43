/*
 * Handles the confirm dialog's button by passing the post parameters back to the caller as a
 * RESULT_OK intent. It also stores their error data in the timeline bundle cache and then closes
 * the activity.
 */
package jp.quatenex.myhome.android.activity.postend;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import jp.quatenex.myhome.android.activity.timeline.TimelineBundleCache;
import jp.quatenex.myhome.android.model2.PostParams;

final class ConfirmResultListener implements DialogInterface.OnClickListener {

    final PostEndActivity activity;
    final PostParams params;

    ConfirmResultListener(PostEndActivity activity, PostParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        PostParams.writeToIntent(intent, params);
        // The result is set before finish() so that it is delivered to the calling activity.
        activity.setResult(Activity.RESULT_OK, intent);
        // The entry is stored under the current post id, target id and source, so the timeline
        // side can find the error for this post.
        TimelineBundleCache.getInstance().putErrorData(params.errorType, activity.loadState.postId, activity.loadState.targetId, activity.source, params.errorData);
        activity.finish();
    }
}
