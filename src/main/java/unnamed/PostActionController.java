/*
 * Handles actions on posts for one activity. It opens post-end, photo-viewer and merged-post
 * screens, shows the options, comment and popup menus, and sends results back to a single
 * PostActionCallback. The listener classes it creates read its activity, source and callback
 * fields directly. The hosting activity must forward onActivityResult to handleActivityResult, or
 * loaded posts and errors never reach the callback.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import jp.quatenex.myhome.android.activity.ActivityNavigator;
import jp.quatenex.myhome.android.activity.mergepostend.MergePostEndActivity;
import jp.quatenex.myhome.android.activity.postend.PostEndActivity;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model.UserRelation;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.model2.PostParams;
import jp.quatenex.myhome.android.view.ActionPopupWindow;

public final class PostActionController{

    final Activity activity;
    /**
     * Created on the first showPopup call and reused after that; dismissPopup accepts it still
     * being null.
     */
    ActionPopupWindow postPopup;
    final PopupListener popupListener;

    final PostSource source;
	final PostActionCallback callback;

    public PostActionController(Activity activity, PostSource source, PostActionCallback callback) {
        this.activity = activity;
        this.source = source;
		this.callback = callback;
        this.popupListener = new PopupListener(this);
    }

    public final void openPostEnd(Post post, boolean initialComment, boolean showKeyboard)
    {
        Intent intent = PostEndActivity.createIntent(activity, post, showKeyboard, initialComment, source);
        // Request code 2300010 is one of the four that handleActivityResult accepts.
        this.activity.startActivityForResult(intent, 2300010);
    }

    public final void openPostEndForResult(Post post, boolean initialComment, int position)
    {
        // Request code 2300020 is also accepted by handleActivityResult.
        ActivityNavigator.openPhotoViewer(activity, 2300020, post, initialComment, position, source);
    }

    public final void openMergePostEnd(Post post)
    {
    	MergePostEndActivity.start(this.activity, post, source);
    }

    public final void showOptionsMenu(Post post, UserRelation user) {
		// The menu appears only for a displayable post whose flags are displayable and allow
		// likes; otherwise nothing is shown.
		if(PostValidator.isDisplayable(post) && PostValidator.isDisplayable(post.postFlags)
		        && post.postFlags.allowLike){
			final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			final String[] items = {this.activity.getResources().getString(R.string.dontlike)};
			builder.setItems(items, new OptionClickListener(this, post, user));
			builder.show();
		}
	}

    public final boolean showPostMenu(Post post) {
    	UserRelation user = UserRelation.fromUser(post.writer);
    	PostDeleteListener removeListener = null;
    	// Only timeline posts get a remove entry; for other sources the deleter stays null and
    	// PostMenus leaves that entry out.
    	if(source == PostSource.TIMELINE){
    		removeListener = new PostDeleteListener(this, post);
    	}

    	return PostMenus.showCommentMenu(activity,
                post, user,
                   98791, 98792,
                   source, callback,
                   removeListener);
    }

    public final void showPopup(Post post, View anchor) {
    	if(this.postPopup == null){
    		this.postPopup = new ActionPopupWindow(this.activity, popupListener);
    	}
    	// The negative dp offsets are converted to pixels for the current screen density before
    	// the popup is positioned.
    	final int offsetX = DisplayUtils.dpToPx(this.activity, -15f);
    	final int offsetY = DisplayUtils.dpToPx(this.activity, -12f);
    	this.postPopup.showAnchored(post, anchor, offsetX, offsetY);
    }

    public final boolean dismissPopup(){
    	// Returns true only when a popup existed and was showing at the time of the call.
    	boolean dismissed = false;
    	if(this.postPopup != null && this.postPopup.isShowing()){
    		this.postPopup.dismiss();
    		dismissed = true;
    	}
    	return dismissed;
    }

    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        boolean handled = false;
        // The four request codes return true even when the result is not OK, while other codes
        // return false. Within ERROR, only the six listed error codes reach onError. A POST result
        // reaches onPostLoaded only with a non-null post.
        switch (requestCode)
        {
            case 2300010:
            case 2300020:
            case 2300030:
            case 2300040:
            {
                if (resultCode == Activity.RESULT_OK)
                {
                    PostParams s = PostParams.fromIntent(data);
                    if(s == null || s.resultType == null){
                        // This break leaves the outer switch before handled is set, so missing
                        // params or a missing result type return false.
                        break;
                    }
                    switch (s.resultType)
                    {
                        case ERROR:
                            switch (s.errorCode){
                                case DELETED_POST:
                                case BLINDED_POST:
                                case ACCESS_DENIED_EXCEPTION:
                                case BLOCKED_USER:
                                case HOME_INACTIVE:
                                case NOTFOUND_LINE_USER:
                                    this.callback.onError(s.targetId, s.errorCode);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case POST:
                            Post post = s.post;
                            if(post != null){
                                this.callback.onPostLoaded(post);
                            }
                            break;
                        default:
                            break;
                    }
                }
                handled = true;
                break;
            }
        }
        return handled;
    }

}
