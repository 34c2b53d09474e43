/*
 * A list-dialog click handler that builds a PostShareController from the post, user, numbers,
 * source and callback given to its constructor. On click, the like flag chooses which of that
 * controller's two actions runs.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model.UserRelation;
import jp.quatenex.myhome.android.model2.Post;

final class CommentLikeListener implements DialogInterface.OnClickListener {

    final PostShareController likeAction;
    boolean like;

    public CommentLikeListener(Activity activity, Post post, UserRelation currentUser,
            int likeWhat, int likeWhere, PostSource source,
            ShareListener callback, boolean like) {

        // The controller is built once at construction, so every click reuses the post and user
        // captured then.
        this.likeAction = new PostShareController(activity, post, currentUser,
                likeWhat, likeWhere, source, callback);
        this.like = like;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // true calls sharePost and false calls sendToChat, so one class backs both the like and
        // dislike entries.
        if(this.like){
            likeAction.sharePost();
        }
        else{
            likeAction.sendToChat();
        }
    }

}
