/*
 * Receives the result of the profile fetch started in PostActionHandler.onUserClick, keeping the
 * tapped view, user, post and audience for that moment.
 */
package unnamed;

import android.view.View;

import jp.quatenex.myhome.android.activity.ResultCallback;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model.User;
import jp.quatenex.myhome.android.model2.AudienceType;
import jp.quatenex.myhome.android.model2.Post;

final class ProfileOpenCallback implements ResultCallback {
    final PostActionHandler outer;
    final View view;
    final User user;
    final Post post;
    final AudienceType callback;

    ProfileOpenCallback(PostActionHandler outer, View view, User user, Post post, AudienceType callback) {
        super();
        this.outer = outer;
        this.view = view;
        this.user = user;
        this.post = post;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success) {
        // Enables the tapped view again on every result, undoing the disable in onUserClick. On
        // failure the activity may finish. The conditions for that include no displayable group
        // info, the user being the viewed post's writer, and a MYHOME source.
        this.view.setClickable(true);
        if(!success) {
            String userMid = this.user.mid;
            if(((PostValidator.isDisplayable(this.post.groupInfo)) && (this.post.writer.mid.equals(this.user.mid)) || (this.callback.contains(userMid))) && !PostValidator.isDisplayable(this.post.groupInfo) && (this.user.mid.equals(this.outer.activity.post.writer.mid)) && this.outer.activity.sourceType == PostSource.MYHOME) {
                this.outer.activity.finish();
            }
        }
    }
}
