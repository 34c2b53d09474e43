/*
 * Builds list dialogs of post actions by collecting labels and click listeners in two parallel
 * lists. Each entry is added only when its condition holds, and the dialog is shown only if at
 * least one entry was added. The boolean result tells the caller whether a dialog appeared.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.grouphome.android.view.post.PostAttachmentListener;
import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model.UserRelation;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.model2.Comment;

public final class PostMenus{

	public static boolean showCommentMenu(
            Activity activity, Post post,
            UserRelation currentUser,
            int likeWhat, int likeWhere, PostSource source,
            ShareListener callback,
            DialogInterface.OnClickListener deleter) {
		// Each label is added together with its listener, which keeps the two lists aligned by
		// index.
		List<String> labels = new ArrayList<String>();
		List<DialogInterface.OnClickListener> commands = new ArrayList<DialogInterface.OnClickListener>();
		if (PostValidator.isDisplayable(post.parentRef) &&
		        StringUtils.isNotEmpty(post.parentRef.parentId)){
			labels.add(activity.getString(R.string.copylink));
			commands.add(new CopyLinkListener(activity, post));
		}
		// post.writer and its mid must be non-null. Comparing the mid with the current user's id
		// decides whether the like, dislike and remove entries appear.
		boolean myComment = post.writer.mid.equals(MyHomeHelper.getMyMid());
		if (!myComment && post.postFlags.allowLike) {
			// Like and dislike are both backed by CommentLikeListener and differ only in the final
			// flag.
			labels.add(activity.getString(R.string.timeline_like));
			commands.add(new CommentLikeListener(activity, post, currentUser, likeWhat, likeWhere, source, callback, true));
			labels.add(activity.getString(R.string.dontlike));
			commands.add(new CommentLikeListener(activity, post, currentUser, likeWhat, likeWhere, source, callback, false));
		}
		if (!myComment && deleter != null) {
		    labels.add(activity.getString(R.string.remove));
		    commands.add(deleter);
		}
        boolean shown;
		if (labels.size() > 0){
            DialogUtils.showListDialog(activity, "", labels, commands);
            shown = true;
		}else{
		    shown = false;
		}
        return shown;
	}

	public static boolean showDownloadMenu(Activity activity, Post post,
	        AttachmentItem sticker) {
		// Without comment info, showStickerMenu adds no entries, so this always returns false and
		// shows no dialog.
		return showStickerMenu(activity, post, sticker, null, null);
	}

	public static boolean showStickerMenu(Activity activity, Post post,
	        AttachmentItem sticker, Comment postInfo, PostAttachmentListener listener) {
		List<String> labels = new ArrayList<String>();
		List<DialogInterface.OnClickListener> commands = new ArrayList<DialogInterface.OnClickListener>();
		// true only when a sticker is given and its package is available locally.
		boolean downloaded = sticker != null && StickerFileFetcher.getInstance().isStickerAvailable(
		        sticker.packageId);
		if (postInfo != null) {
            if(sticker != null){
    			if(downloaded){
    			    StickerShopState state = null;
    			    try {
    			        // An exception while reading the shop state leaves state null, so the save
    			        // entry is simply left out.
    			        state = StickerFileFetcher.getInstance().getShopState(sticker.packageId);
    			    } catch (Exception e) {
    			    }
    			    if(state != null
    			            && state.pack != null
    			            && state.pack.count > 0){
        				labels.add(activity.getString(R.string.downloadmulti));
        				commands.add(new SaveStickerListener(listener, sticker));
    			    }
    			}else{
    			    // When the package is not available locally, the save entry is still offered
    			    // if the refresh service reports it as DOWNLOADED. init is called before the
    			    // status is read.
    			    RefreshService.init();
    			    DownloadStatus status = RefreshService.getStatus(sticker.packageId);
    			    if(status == DownloadStatus.DOWNLOADED){
    			        labels.add(activity.getString(R.string.downloadmulti));
                        commands.add(new SaveStickerListener(listener, sticker));
    			    }
    			}
            }
			// The report entry is added whenever comment info is given, with or without a sticker.
			labels.add(activity.getString(R.string.report));
			commands.add(new ReportPostListener(listener, post, postInfo));
		}

		boolean shown;
		if (labels.size() > 0) {
			DialogUtils.showListDialog(activity, "", labels, commands);
			shown = true;
		} else {
			shown = false;
		}
		return shown;
	}

}
