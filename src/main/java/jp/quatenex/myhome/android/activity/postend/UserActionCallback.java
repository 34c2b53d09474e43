/*
 * Receives the result of a profile fetch started by PostEndEventListener.onUserClick. It makes the
 * tapped view clickable again and, when the result is false, may finish the post end screen.
 */
package jp.quatenex.myhome.android.activity.postend;

import android.view.View;

import jp.quatenex.myhome.android.activity.ResultCallback;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model.User;
import jp.quatenex.myhome.android.model2.AudienceType;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.PostValidator;

final class UserActionCallback
    implements ResultCallback
{
    final AudienceType action;
    final View view;
    final PostEndEventListener owner;
    final User user;
    final Post post;
    
    UserActionCallback(PostEndEventListener owner, View view, User user, Post post, AudienceType action) {
        this.owner = owner;
        this.view = view;
        this.user = user;
        this.post = post;
        this.action = action;
    }
    
    @Override
    public final void onResult(boolean result)
    {
        // Restored first for every result, undoing the setClickable(false) from onUserClick.
        view.setClickable(true);
        if (!result)
        {
            String userMid = user.mid;
            boolean isMyPageMine = (!PostValidator.isDisplayable(post.group)) && (post.writer.mid.equals(user.mid));
            // Finishes only for a non-group post, on a screen opened from MYHOME, whose shown
            // writer is the tapped user. It also needs that user to have written this post, or
            // action to contain the user's mid.
            if ((isMyPageMine || (action.contains(userMid))) && (!PostValidator.isDisplayable(post.group)) && (user.mid.equals(owner.postEndActivity.model.post.writer.mid)) && (owner.postEndActivity.source == PostSource.MYHOME)) {
                owner.postEndActivity.finish();
            }
        }
    }
}
