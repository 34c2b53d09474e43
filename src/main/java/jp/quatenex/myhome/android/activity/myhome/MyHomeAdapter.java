/*
 * Adapter for the home list that wraps a PostListWithFooter and can put a profile description row
 * above the posts. Calls that change posts go to the wrapped list and then through updateState,
 * which picks the EMPTY or MORE footer state and resizes the list view's footer in updateFooter.
 * bindPost stores the GroupInfo, sets the empty-list text and decides whether the header row
 * exists. While the header exists, row 0 is the header and every post sits one position lower.
 * postModel.postCount is adjusted alongside inserts, removals and clears.
 */
package jp.quatenex.myhome.android.activity.myhome;

import android.view.View;
import android.view.ViewGroup;

import jp.quatenex.grouphome.android.view.HomeListAdapter;
import jp.quatenex.grouphome.android.view.post.HomeProfileDescriptionView;
import jp.quatenex.line.android.R;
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
import unnamed.TimelineLoopController;
import unnamed.VideoDownloader;

final class MyHomeAdapter extends HomeListAdapter {

    /**
     * Converted from dp to pixels once, when the class loads; it is the minimum footer height when
     * no more posts remain.
     */
    private static final int moreFooterHeight = DisplayUtils.dpToPx(90.0f);
    /**
     * Passed as the last argument of the list view's setFooterHeight in the MORE state.
     */
    private static final int minFooterHeight = DisplayUtils.dpToPx(40.0f);

    final MyHomeActivity activity;

    /**
     * Non-null only when bindPost found a title or profile description; its presence decides
     * whether row 0 is the header.
     */
    private HomeProfileDescriptionView profileDescriptionView;

    /**
     * The last GroupInfo that passed isDisplayable in bindPost; it stays null until then.
     */
    private GroupInfo postModel;

    /**
     * Kept so that updateHeaderPadding can recompute when the header row appears or goes away.
     */
    private int topPadding;
    private final PostListWithFooter postAdapter;


    public MyHomeAdapter(MyHomeActivity activity, TimelineImageLoader imageLoader, VideoDownloader videoDownloader, TimelineLoopController loopController) {
        this.activity = activity;
        postAdapter = new PostListWithFooter(activity, PostViewStyle.WITH_BORDER, new PostActionListener(activity, imageLoader,
                                videoDownloader, loopController), new LoadMoreListener(this));
    }

    @Override
	public final int getCount() {
        // Example: 5 rows in the post list plus a header row gives 6.
        int count = postAdapter.getCount();
        if (PostValidator.isDisplayable(postModel) && profileDescriptionView != null) {
            count += 1;
        }
        return count;
    }

    @Override
	public final View getView(int position, View convertView, ViewGroup parent) {
    	// With a header, positions shift by one, so position 3 shows row 2 of the post list.
    	if (profileDescriptionView == null) {
    		return postAdapter.getView(position, convertView, parent);
    	} else if (position == 0) {
    		// The same header instance is rebound on each call, and convertView is ignored for it.
    		profileDescriptionView.bind(postModel);    				
    		return profileDescriptionView;
    	} else {
    		return postAdapter.getView(position - 1, convertView, parent);
    	}
    }

    @Override
	public final int getItemViewType(int position) {
    	if (profileDescriptionView == null) {
    		return postAdapter.getItemViewType(position);
    	} else if (position == 0) {
    		// Fixed type 23 marks the header row; post rows report the wrapped list's type for
    		// position minus one.
    		return 23;
    	} else {
    		return postAdapter.getItemViewType(position - 1);
    	}
    }

    public final void setStatusHeader(PostList postlist) {
        // Posts are set even when postlist is null, but the model and header are rebound only for
        // a non-null list.
        postAdapter.setPosts(postlist);

        if (postlist != null) {
            bindPost(postlist.groupInfo);
        }
        updateState();
    }

    public final void bindPost(GroupInfo account) {
        // A model that fails isDisplayable leaves the previous model, empty text and header
        // unchanged.
        if (PostValidator.isDisplayable(account)) {
            postModel = account;

            // The owner gets the write string and the activity's share info. An official home with
            // homeUse false gets the profile-feed text, and any other home gets the plain feed
            // text with 0 and null.
            if (activity.viewState2.isOwner) {
                postAdapter.setEmptyButton(R.string.timeline_no_posts_in_feed, R.string.write, activity.shareInfo);
            } else if (PostValidator.isDisplayable(postModel.officialHome) &&
                    postModel.officialHome.homeUse == false) {
                postAdapter.setEmptyButton(R.string.timeline_no_posts_in_profile_feed, 0, null);
            } else {
                postAdapter.setEmptyButton(R.string.timeline_no_posts_in_feed, 0, null);
            }

            // Cleared first, so rebinding to a model without a title or description drops an
            // earlier header.
            profileDescriptionView = null;
            if(PostValidator.isDisplayable(postModel.officialHome)){
                boolean comeFromBackgroundHome = StringUtils.isNotEmpty(postModel.officialHome.title);
                boolean comeFromBackgroundDescription = StringUtils.isNotEmpty(postModel.officialHome.profileDesc);
                // Either a non-empty title or a non-empty profile description is enough to show
                // the header.
                boolean shouldShowHeader = comeFromBackgroundDescription || comeFromBackgroundHome;
                if(shouldShowHeader){
                    profileDescriptionView = new HomeProfileDescriptionView(activity);
                }
            }
            // Whether the header exists changes the padding, so the padding is recomputed after
            // the decision above.
            updateHeaderPadding();
        }
    }
    
    public final GroupInfo getPost() {
        return postModel;
    }

    public final void insertPost(Post post) {
        // New posts go to index 0, the top of the list.
        postAdapter.insertPost(0, post);
        // The count changes only when a model is bound.
        if (postModel != null) {
            postModel.postCount += 1;
        }
        updateState();
    }

    public final void removePost(String postId) {
        // postCount drops only when the wrapped list actually removed a post.
        if (postAdapter.removePost(postId) != null && postModel != null) {
            postModel.postCount -= 1;
        }
        updateState();
    }

    public final void clearPosts() {
        postAdapter.clear();
        if (postModel != null) {
            postModel.postCount = 0;
        }
        updateState();
    }

    public final Post replacePost(Post post) {
        // Looks the post up by its own postId and returns what the wrapped list returns, without
        // touching the footer state.
        return postAdapter.replacePost(post.postId, post);
    }

    public final void addStatusHeaderPosts(PostList postList) {
        postAdapter.addPosts(postList);
        updateState();
    }

    public final Post getLastPost() {
        return postAdapter.getLastPost();
    }

    public final int getPostCount() {
        return postAdapter.getPostCount();
    }

    public final void refreshItems() {
        postAdapter.showRetry();
    }

    public final boolean hasMoreItems() {
        return postAdapter.isReadMoreShown();
    }
    
    public final PostList getStatusHeader() {
        return postAdapter.getPostList();
    }

    public final void resetAll() {
        postAdapter.clear();
        // Unlike clearPosts, this has no null check, so bindPost must have stored a model first.
        postModel.postCount = 0;
        updateState();
    }

    final boolean removePostByKey(String postKey) {
        // Like removePost, but it reports whether a post was removed and needs a bound model;
        // state is updated only after a removal.
        boolean post = postAdapter.removePost(postKey) != null;
        if (post) {
            postModel.postCount -= 1;
            updateState();
            return true;
        } else {
            return false;
        }
    }


    public final void showError() {
        // ERROR lasts until the next post change, whose updateState resets the footer to EMPTY or
        // MORE.
        postAdapter.setFooterState(FooterState.ERROR);
        updateFooter();
    }

    public final void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
        updateHeaderPadding();
    }


    private void updateFooter() {
        FooterState state = postAdapter.getFooterState();
        int footerHeight = 0;
        int footerMinHeight = 0;

        switch (state) {
            case MORE:
                // While more posts can still load, both heights stay 0. With none left, the footer
                // fills the space below the header: a 1200px list with a 400px header gives 800,
                // with moreFooterHeight as its minimum.
                if (postAdapter.hasMorePosts() == false) {
                    footerHeight = activity.listView.getHeight() - activity.listView.getHeaderHeight();
                    footerMinHeight = moreFooterHeight;
                }
                activity.listView.setFooterHeight(footerHeight, footerMinHeight, minFooterHeight);
                break;
            default:
                // Other states keep the current footer height as both the height and the minimum.
                footerHeight = activity.listView.getFooterHeight();
                activity.listView.setFooterHeight(footerHeight, footerHeight, 0);
                break;
        }
    }

    private void updateState() {
        // An empty list counts as EMPTY only for the owner or once the activity has loaded;
        // otherwise it keeps the MORE footer.
        if (postAdapter.getPostCount() <= 0 && (activity.viewState2.isOwner || activity.loaded)) {
            postAdapter.setFooterState(FooterState.EMPTY);
        } else {
            postAdapter.setFooterState(FooterState.MORE);
        }
        updateFooter();
    }

    private void updateHeaderPadding() {
    	
    	// Example: topPadding 300 with the header at a defaultHeight of 100 gives 200; without the
    	// header it stays 300.
    	int topHeaderHeight = profileDescriptionView == null ? 0 : HomeProfileDescriptionView.defaultHeight;
        postAdapter.setFooterHeight(topPadding - topHeaderHeight);
    }
}
