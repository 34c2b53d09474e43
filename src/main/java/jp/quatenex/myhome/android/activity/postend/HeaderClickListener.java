/*
 * Handles taps on the post header, with one branch for group homes and one for personal homes. In
 * either branch, when the screen was opened from that kind of home and the loaded post has no
 * displayable home info, it returns RESULT_OK and finishes. Before LoadTask has set the home type,
 * taps do nothing.
 */
package jp.quatenex.myhome.android.activity.postend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.PostValidator;

final class HeaderClickListener implements View.OnClickListener {

    final PostEndActivity activity;

    HeaderClickListener(PostEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // groupHome stays null until LoadTask assigns it, so a tap during loading is dropped.
        if (activity.loadState.groupHome == null) {
            return;
        }

        if (activity.loadState.groupHome) {
            if (PostSource.GROUPHOME.equals(activity.source)) {
                Post post = activity.postEndAdapter.post;
                if (PostValidator.isDisplayable(post) && !PostValidator.isDisplayable(post.homeInfo)) {
                    Intent intent = new Intent();
                    // The result intent has no extras; the caller only learns that the screen
                    // closed normally.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    // The keyboard is hidden after finish() is requested, because the activity is
                    // still alive until the finish is processed.
                    activity.hideKeyboard();
                    return;
                }
            }
            // Without a displayable target id the group branch stops here.
            if (!PostValidator.isDisplayable(activity.loadState.targetId)) {
                return;
            }
        } else {
            if (PostSource.MYHOME.equals(activity.source)) {
                Post post = activity.postEndAdapter.post;
                if (PostValidator.isDisplayable(post) && !PostValidator.isDisplayable(post.homeInfo)) {
                    Intent intent = new Intent();
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    activity.hideKeyboard();
                    return;
                }
            }

            // This is reached when the source is not MYHOME or the post still has home info.
            Post post = activity.postEndAdapter.post;
            if (PostValidator.isDisplayable(post) && PostValidator.isDisplayable(post.writer)) {
                activity.hideKeyboard();
            }
        }
    }
}
