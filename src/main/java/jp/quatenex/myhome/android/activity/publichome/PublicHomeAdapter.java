/*
 * Lays out the public home list as a cover row at position 0, an optional profile description row
 * at position 1, and then the rows of a wrapped PostListWithFooter, whose positions are shifted
 * down by one or two. setProfile decides whether the description row exists, which changes what
 * getCount, getItemViewType and getView report. Page and post changes then refresh the footer
 * state.
 */
package jp.quatenex.myhome.android.activity.publichome;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import jp.quatenex.grouphome.android.view.post.HomeProfileDescriptionView;
import jp.quatenex.myhome.android.activity.publichome.view.PublicHomeCoverInfoView;
import jp.quatenex.myhome.android.model2.GroupInfo;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.model2.PostList;

import unnamed.DisplayUtils;
import unnamed.FooterState;
import unnamed.PostListWithFooter;
import unnamed.PostValidator;
import unnamed.PostViewStyle;
import unnamed.StringUtils;
import unnamed.TimelineImageLoader;

public final class PublicHomeAdapter extends BaseAdapter
{
	
	final Activity activity;
	GroupInfo profileInfo;
	private final PostListWithFooter listAdapter;
	final PublicHomeUtils host;
	private final PublicHomeCoverInfoView coverInfoView;
	private HomeProfileDescriptionView descriptionView;

	public PublicHomeAdapter(PublicHomeUtils host, Activity activity, TimelineImageLoader imageLoader)
	{
		this.activity = activity;
		this.host = host;
		
		CoverInfoListener coverListener = new CoverInfoListener(this);
		
		this.coverInfoView = new PublicHomeCoverInfoView(activity, imageLoader);
		this.coverInfoView.setOnHomeCoverInfoViewListener(coverListener);
		this.coverInfoView.setOnLayoutListener(coverListener);
		
		this.listAdapter = new PostListWithFooter(this.activity, PostViewStyle.WITH_BORDER, new PublicHomeItemListener(this.activity, this.host, imageLoader), new ProfileDescriptionListener(this));
		this.listAdapter.setEmptyButton(2131166447, 2131166525, new PostButtonClickListener(this));
	}

	@Override
	public final int getCount()
	{
		// One cover row, the wrapped list's rows, and one description row when present; for
		// example, 10 list rows with a description give 12.
		return 1 + listAdapter.getCount() + (descriptionView != null ? 1 : 0);
	}

	@Override
	public final Object getItem(int position)
	{
		return null;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final int getViewTypeCount()
	{
		// Must exceed every value getItemViewType can return: both 23 and 24, used below for the
		// header rows, and every type the wrapped list reports.
		return 25;
	}
	
	// Row 0 is the cover, row 1 the profile description when shown; the posts follow
	@Override
	public final int getItemViewType(int position)
	{
		if (position == 0) {
			return 23;
		} else if (position == 1 && this.descriptionView != null) {
			return 24;
		} else {
			// Example: with a description, position 5 maps to list row 3; without one, it maps to
			// list row 4.
			return this.listAdapter.getItemViewType(position - 1 - (descriptionView == null ? 0 : 1));
		}
		
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		final View itemView;
		
		// The single cover and description views are rebound to the current profile on every call;
		// convertView is passed on only for post rows.
		if (position == 0) {
			this.coverInfoView.bindCoverInfo(this.profileInfo);
			itemView = this.coverInfoView;
		} else if (position == 1 && this.descriptionView != null) {
			this.descriptionView.bind(profileInfo);
			itemView = this.descriptionView;
		} else {
			itemView = this.listAdapter.getView(position - 1 - (descriptionView == null ? 0 : 1), convertView, parent);
		}
		
		return itemView;
	}
	
	@Override
	public final boolean isEmpty()
	{
		// BaseAdapter reports empty only when getCount is 0, and the cover row keeps it at 1 or
		// more, so an empty page shows through the footer instead.
		return super.isEmpty();
	}

	public final void setPage(PostList v)
	{
		this.listAdapter.setPosts(v);
		this.setProfile(v.groupInfo);
		this.updateEmptyState();
	}
	
	public final void removePage(PostList v)
	{
		this.listAdapter.addPosts(v);
		this.updateEmptyState();
	}
	
	public final void addPost(Post post)
	{
		this.listAdapter.insertPost(0, post);
		
		if (profileInfo != null) {
			profileInfo.postCount++;
		}
		
		this.updateEmptyState();
	}
	
	public final Post getFirstPost()
	{
		return this.listAdapter.getFirstPost();
	}

	public final PostList getPage()
	{
		PostList page = this.listAdapter.getPostList();
		// The list is stamped with the current has-more flag and, if a profile is set, with that
		// profile in place of its own groupInfo.
		page.hasMore = this.listAdapter.hasMorePosts();
		if (this.profileInfo != null) {
			page.groupInfo = this.profileInfo;
		}
		return page;
	}
	
	public final void clearPosts()
	{
		this.listAdapter.showRetry();
	}

	public final boolean hasMorePosts()
	{
		return this.listAdapter.isReadMoreShown();
	}

	public final Post removePost(String postId)
	{
		final Post post = this.listAdapter.removePost(postId);
		
		if (post != null && this.profileInfo != null) {
			this.profileInfo.postCount--;
		}
		
		this.updateEmptyState();
		
		return post;
	}

	public final Post replacePost(String postId, Post newPost)
	{
		return this.listAdapter.replacePost(postId, newPost);
	}
	
	public final void setCoverName(String name)
	{
		this.coverInfoView.setName(name);
	}
	
	public final void setProfile(GroupInfo groupInfo)
	{
		this.profileInfo = groupInfo;
		
		// The description row is dropped first and recreated only for a displayable official home
		// with a non-empty profileUrl or profileDesc, so a null profile, or one with neither,
		// removes the row.
		this.descriptionView = null;
		if (this.profileInfo != null) {
			if (PostValidator.isDisplayable(profileInfo.officialHome)) {
				boolean hasTitle = StringUtils.isNotEmpty(this.profileInfo.officialHome.profileUrl);
				boolean hasDesc = StringUtils.isNotEmpty(this.profileInfo.officialHome.profileDesc);
				if (hasDesc || hasTitle) {
					this.descriptionView = new HomeProfileDescriptionView(this.activity);
				}
			}
		}
		
		this.updateLayout();
	}
	
	private void updateEmptyState()
	{
		// EMPTY is shown only once the host has finished a load; before that, an empty list keeps
		// the MORE footer.
		if (listAdapter.getPostCount() <= 0 && this.host.hasLoaded == true) {
			listAdapter.setFooterState(FooterState.EMPTY);
		} else {
			listAdapter.setFooterState(FooterState.MORE);
			
			// Only one post left while more are available: load the next ones
			if (listAdapter.getPostCount() == 1 && this.listAdapter.hasMorePosts()) {
				this.host.loadPosts(false);
			}
		}
	}

	final void updateLayout()
	{
		final int listHeight = this.host.listView.getHeight();
		final int coverHeight = this.coverInfoView.getHeight();
		final int descHeight = descriptionView != null ? HomeProfileDescriptionView.defaultHeight : 0;
		
		// The footer is stretched to fill what the cover and description leave of the list's
		// height, less a 5dp margin; for example, a 1200px list, a 500px cover, no description and
		// 10px for 5dp give 690px.
		final int footerMinimumHeight = listHeight - coverHeight - descHeight - DisplayUtils.dpToPx(5.0F);
		listAdapter.setFooterHeight(footerMinimumHeight);
	}
}
