/*
 * Adds one optional footer row after the posts, chosen by footerState: a read-more, retry or empty
 * view, each created once and then reused. The footer appears for EMPTY or ERROR, and for MORE
 * only when the last loaded PostList reported hasMore. Whenever the footer is shown, getCount,
 * getView and getItemViewType all treat the last position as the footer.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jp.quatenex.grouphome.android.view.post.HomeEmptyPostView;
import jp.quatenex.grouphome.android.view.post.PostReadMoreView;
import jp.quatenex.grouphome.android.view.post.PostRefreshListener;
import jp.quatenex.myhome.android.model2.PostList;
import jp.quatenex.myhome.android.view.HomeFailRetryView;

public final class PostListWithFooter extends PostListViewManager {
    private PostReadMoreView readMoreView;
    private HomeFailRetryView retryView;
    private HomeEmptyPostView emptyView;
    /**
     * Starts at MORE, so no footer appears until a loaded list reports more posts.
     */
    private FooterState footerState = FooterState.MORE;
    private boolean hasMore;

    public PostListWithFooter(Context context, PostViewStyle viewStyle, PostListener listener, PostRefreshListener postRefreshListener) {
        super(viewStyle, listener);
        this.readMoreView = new PostReadMoreView(context);
        this.readMoreView.setOnPostReadMoreViewListener(postRefreshListener);
        this.retryView = new HomeFailRetryView(context);
        this.retryView.showError(false, 2131166333, null);
        this.emptyView = new HomeEmptyPostView(context);
    }

    @Override
    public final int getCount() {
        return super.getCount() + (shouldShowFooter() ? 1 : 0);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The footer is the position just past the post rows. For example, with 10 rows and a
        // visible footer, getCount is 11 and position 10 is the footer.
        if (shouldShowFooter() && position == getCount() - 1) {
            switch (this.footerState) {
                case MORE:
                    // Each request for the read-more footer triggers its load-more action.
                    this.readMoreView.onLoadMore();
                    return this.readMoreView;
                case ERROR:
                    return this.retryView;
                case EMPTY:
                    return this.emptyView;
            }
        }
        return super.getView(position, convertView, parent);
    }

    /**
     * Plain views are not supported here, and any call throws.
     */
    @Override
    public final View getPlainView(int position, View convertView, ViewGroup parent) {
        throw new RuntimeException("Not support.");
    }

    /**
     * Footer types are 20 to 22 plus offset, so post row types must not reuse those numbers.
     */
    @Override
    public final int getItemViewType(int position) {
        int i;
        if (shouldShowFooter() && position == getCount() - 1) {
            // Footer rows use their own view types after the post types
            switch (this.footerState) {
                case ERROR:
                    i = this.offset + 22;
                    break;
                case EMPTY:
                    i = this.offset + 21;
                    break;
                case MORE:
                    i = this.offset + 20;
                    break;
                default:
                    i = this.offset + 20;
                    break;
            }
        } else {
            i = super.getItemViewType(position);
        }
        return i;
    }

    /**
     * hasMore is taken from the new list, or false for null, before the rows are rebuilt. addPosts
     * does the same for appended pages, so the last page loaded decides whether a MORE footer
     * shows.
     */
    @Override
    public final void setPosts(PostList posts) {
        if (posts != null) {
            this.hasMore = posts.hasMore;
        } else {
            this.hasMore = false;
        }
        super.setPosts(posts);
    }

    @Override
    public final void addPosts(PostList posts) {
        if (posts != null) {
            this.hasMore = posts.hasMore;
        } else {
            this.hasMore = false;
        }
        super.addPosts(posts);
    }

    /**
     * After clearing, a MORE footer stays hidden until posts with hasMore arrive, while EMPTY and
     * ERROR footers still show.
     */
    @Override
    public final void clear() {
        super.clear();
        this.hasMore = false;
    }

    public final void showRetry() {
        this.readMoreView.setRetryMode();
    }

    public final boolean isReadMoreShown() {
        return this.readMoreView.isShown();
    }

    public final void setEmptyButton(int emptyResId, int actionResId, View.OnClickListener listener) {
        this.emptyView.bind(emptyResId, actionResId, listener);
    }

    public final void setFooterState(FooterState state) {
        this.footerState = state;
    }

    public final FooterState getFooterState() {
        return this.footerState;
    }

    /**
     * Only the retry and empty views get this height; the read-more view keeps its own.
     */
    public final void setFooterHeight(int minHeight) {
        this.retryView.setHeight(minHeight);
        this.emptyView.setHeight(minHeight);
    }

    public final boolean hasMorePosts() {
        return this.hasMore;
    }

    private boolean shouldShowFooter() {
        switch (this.footerState) {
            case EMPTY:
            case ERROR:
                return true;
            case MORE:
                return this.hasMore;
            default:
                return false;
        }
    }
}
