/*
 * Reacts to taps and long presses on post rows of the public home list. Most handlers check the
 * post with PostValidator and then route to the host: they open the post screen, open it for a
 * result, or show menus through its postActionController. Some events are declined by returning
 * false, and a few callbacks do nothing. Profile taps disable the tapped view until
 * UserActionCallback re-enables it when the fetch reports back.
 */
package jp.quatenex.myhome.android.activity.publichome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import jp.quatenex.line.android.common.access.StickerType;
import jp.quatenex.line.android.customview.StickerView;
import jp.quatenex.myhome.android.activity.UserProfileHelper;
import jp.quatenex.myhome.android.activity.privacygroup.SharedPrivacyGroupListActivity;
import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model.OriginType;
import jp.quatenex.myhome.android.model.PostOrigin;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model.User;
import jp.quatenex.myhome.android.model.UserRelation;
import jp.quatenex.myhome.android.model2.Comment;
import jp.quatenex.myhome.android.model2.AudienceType;
import jp.quatenex.myhome.android.model2.BaseContent;
import jp.quatenex.myhome.android.model2.Panel;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.ActionLauncher;
import unnamed.DialogHelper;
import unnamed.MyHomeHelper;
import unnamed.PostEventHandler;
import unnamed.PostLinkRunnable;
import unnamed.PostValidator;
import unnamed.TimelineImageLoader;

public final class PublicHomeItemListener extends PostEventHandler
{
	final PublicHomeUtils host;

	public PublicHomeItemListener(Activity activity, PublicHomeUtils host, TimelineImageLoader pageImageLoader)
	{
		super(activity, pageImageLoader, null, null);
		this.host = host;
	}

	@Override
	public void onClickMenu(View v, final Post post)
	{
		ActionLauncher.launch(activity,
				post,
				post.urlInfo,
				post.writer,
				this);
	}

	@Override
	public boolean onLongClickMenu(View view, final Post post)
	{
		this.host.postActionController.showPostMenu(post);
		return true;
	}

	@Override
	public boolean onOpenHome(final Post post, final User user)
	{
		// Reports true when either the user or the post's writer has a displayable mid, checking
		// the user first; it opens nothing itself.
		if (PostValidator.isDisplayable(user) && PostValidator.isDisplayable(user.mid)) {		
			return true;
		} else if (PostValidator.isDisplayable(post) && PostValidator.isDisplayable(post.writer) && PostValidator.isDisplayable(post.writer.mid)) {		
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean onOpenHomeEnd(final Post post, final User user)
	{
		// Opens the post screen for any displayable post, whatever the user.
		if (PostValidator.isDisplayable(post)) {
			host.openPost(post, false);
			return true;
		} 
		return false;
	}

	@Override
	public boolean onOpenPhotoViewer(final Post post, final User user)
	{
		if (PostValidator.isDisplayable(post)) {
			host.openPostForResult(post, true, 0);
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean onInviteFriend(final Post post, final User user)
	{
		// Inviting friends is declined on this screen by returning false.
		return false;
	}
	
	@Override
	public void onMessageClick(View view, final Post post, Panel trigger)
	{
		this.host.postActionController.openMergePostEnd(post);
	}
	
	
	@Override
	public void onUserClick(View view, Post post, final User user, AudienceType postView)
	{
		if (PostValidator.isDisplayable(user) && PostValidator.isDisplayable(user.mid)) {
			// The view stays unclickable while the profile is fetched, so repeated taps cannot
			// start another fetch; UserActionCallback makes it clickable again.
			view.setClickable(false);
			UserProfileHelper.fetchProfile(activity, user, post, new UserActionCallback(this, view, user, postView));
		}
	}
	@Override
	public void onBadgeClick(View view, Post post)
	{
		if (PostValidator.isDisplayable(post)) {
			// Only posts whose writer mid equals MyHomeHelper.getMyMid open the list of privacy
			// groups the post is shared with, taken from postFlags.readGids.
			if (PostValidator.isDisplayable(post.writer) && MyHomeHelper.getMyMid().equals(post.writer.mid)){
				Intent intent = SharedPrivacyGroupListActivity.createIntent(activity, post.postFlags.readGids, PostSource.TIMELINE);
				activity.startActivity(intent);
			}
		}
	}
	
	@Override
	public void onClickPhoto(View view, Post post, BaseContent photo, int position)
	{
		// Photos open the post for a result at the tapped index, videos and snaps play directly,
		// and any other content type is ignored.
		switch(photo.type) {
			case PHOTO:
				host.openPostForResult(post, false, position);
				break;
			case VIDEO:
			case SNAP:
				MyHomeHelper.playVideo(activity, photo);
				break;
		}
	}
	
	@Override
	public void onClickSticker(View view, Post post, AttachmentItem item)
	{
		// A StickerView holding a sticker plays it unless it is already playing; a tap anywhere
		// else falls through to opening the post.
		if (item.stickerType != StickerType.NONE && view instanceof StickerView) {
			StickerView stickerView = (StickerView) view;
			if (stickerView.isPlaying() == false) {
				stickerView.play(item.key);
			}
		} else if (PostValidator.isDisplayable(post)) {
			host.openPost(post, false);
		}
	}

	@Override
	public boolean onClickAttachment(View view, Post post, AttachmentItem item, Comment attachment)
	{
		return false;
	}
	
	@Override
	public void onLinkClick(View v, final Post post)
	{
		if (PostValidator.isDisplayable(post)) {
			// Link taps act only on displayable posts with a displayable share origin; all others
			// are ignored.
			if (PostValidator.isDisplayable(post.shareInfo) && PostValidator.isDisplayable(post.shareInfo.origin)) {
				
				PostLinkRunnable runnable = new PostLinkRunnable(this, post, this);
				// Someone else's post whose origin asks for confirmation
				if (post.shareInfo.origin.requiresConfirm && !MyHomeHelper.getMyMid().equals(post.writer.mid)) {
					DialogHelper.showConfirmDialog(activity, post, runnable, 2131167398, 2131165307);
				} else {
					PostOrigin po = post.shareInfo.origin;
					// A shared origin of type HOME opens the post screen instead of following the
					// link.
					if (po.isShared() && po.originType == OriginType.HOME) {
						this.host.openPost(post, false);
					} else {
						// Otherwise the runnable that the confirm dialog would run is called at
						// once.
						runnable.run();
					}
				}
			}
		}
	}

	@Override
	public void onStickerClick(View view, Post post)
	{
		// The options menu gets the relation derived from the post's writer.
		final UserRelation relation = UserRelation.fromUser(post.writer);
		host.postActionController.showOptionsMenu(post, relation);
	}
	
	@Override
	public void onActionClick(View view, Post selectedPost)
	{
		final Post post = selectedPost;
		// onActionClick and onActionLongClick both go through the default dialog; only the
		// runnable differs, and the click one also holds the view.
		final TouchPostViewRunnable runnable = new TouchPostViewRunnable(this, view, post);
		DialogHelper.showDefaultDialog(activity, selectedPost, runnable);
	}

	@Override
	public void onActionLongClick(View view, Post selectedPost)
	{
		final Post post = selectedPost;
		final TouchPostRunnable runnable = new TouchPostRunnable(this, post);
		DialogHelper.showDefaultDialog(activity, selectedPost, runnable);
	}	

	@Override
	public void onCountClick(View view, Post post)
	{
		if (PostValidator.isDisplayable(post)) {
			host.openPost(post, false);
		}
	}

	/**
	 * Playback position and duration updates are ignored here.
	 */
	@Override
	public void onPositionChanged(long position) { }
	
	@Override
	public void onDurationChanged(long duration) { }
	
	@Override
	public void onAttachmentClick(Post post, Comment attachment)
	{
		if (PostValidator.isDisplayable(post)) {
			host.openPost(post, false);
		}
	}

	@Override
	public boolean onAttachmentLongClick(Post post, Comment attachment)
	{
		return false;
	}

	@Override
	public void onImageLongClick(View view, Post post)
	{

	}
}
