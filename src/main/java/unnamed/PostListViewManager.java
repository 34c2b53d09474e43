/*
 * Keeps two parallel lists for a post feed: posts, holding the Post objects in order, and items,
 * the flat row list an adapter shows. The code treats each post as owning a contiguous run of
 * items starting at its itemIndex. Insertions therefore find the row position through the post at
 * the target index, and removals delete the run and shift every later row back. View building and
 * base padding go through PostViewHelper, and this class adjusts padding per style and font size.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import jp.quatenex.grouphome.android.view.post.PostActionBtnView;
import jp.quatenex.grouphome.android.view.post.PostSingleImageView;
import jp.quatenex.grouphome.android.view.post.PostSnapMovieView;
import jp.quatenex.line.android.dexinterface.nelo2.ErrorReporter;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.model2.PostList;

public class PostListViewManager {
    /**
     * Always 0 here. getItemViewType adds it to every type, and the footer subclass adds it to its
     * footer types too.
     */
    final int offset = 0;
    final PostViewStyle viewStyle;
    final PostListener listener;
    final PostList posts;
    /**
     * PostListItem rows. The positions given to getView and getItemViewType index into this list.
     */
    final ArrayList items;

    public PostListViewManager(PostViewStyle viewStyle, PostListener postListener) {
        this.viewStyle = viewStyle;
        this.listener = postListener;
        this.posts = new PostList();
        this.items = new ArrayList();
    }

    public void clear() {
        this.items.clear();
        this.posts.clear();
    }

    /**
     * Builds the row through PostViewHelper and creates a new wrapper only when convertView is
     * null; otherwise the given convertView is returned.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        boolean isSmallFont = FontSizeChecker.isSmallFontSize();
        PostListItem o = (PostListItem) this.items.get(position);
        View v = PostViewHelper.createPostView(context, o, true, convertView, parent, isSmallFont, this.viewStyle, this.listener);
        if (convertView == null) {
            convertView = PostViewHelper.wrapPostView(context, v);
        }
        PostViewHelper.applyItemPadding(context, position, o, v, convertView, this.viewStyle, isSmallFont);
        // Small font, or any view other than a snap movie or single image, takes this branch. Only
        // action-button views get side padding and the helper's bottom padding before the wrapper
        // is returned.
        if (isSmallFont || (!(v instanceof PostSnapMovieView) && !(v instanceof PostSingleImageView))) {
            if (v instanceof PostActionBtnView) {
                v.setPadding(PostViewHelper.contentSidePadding, 0, PostViewHelper.contentSidePadding, PostViewHelper.bottomPadding);
            }
            return convertView;
        }
        // For snap movie and single image views in normal font, bottom padding is kept unless the
        // post has content and either counts are hidden or the post flags are disabled. For
        // example, a post with content under a style whose showCount is false ends with bottom
        // padding 0.
        int bottomPadding = v.getPaddingBottom();
        if (o.post.hasContent()) {
            if (this.viewStyle.showCount) {
                if (!o.post.postFlags.enabled) {
                    bottomPadding = 0;
                }
            } else {
                bottomPadding = 0;
            }
        }
        v.setPadding(PostViewHelper.contentSidePadding, v.getPaddingTop(), PostViewHelper.contentSidePadding, bottomPadding);
        return convertView;
    }

    /**
     * Like getView, but with no wrapper: the bare post view is returned, and applyItemPadding
     * receives null for the wrapper.
     */
    public View getPlainView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        boolean isSmallFont = FontSizeChecker.isSmallFontSize();
        PostListItem o = (PostListItem) this.items.get(position);
        View v = PostViewHelper.createPostView(context, o, false, convertView, parent, isSmallFont, this.viewStyle, this.listener);
        PostViewHelper.applyItemPadding(context, position, o, v, null, this.viewStyle, isSmallFont);
        // Snap movie and single image views get half-gap side padding, while action-button views
        // lose all padding.
        if (!isSmallFont && ((v instanceof PostSnapMovieView) || (v instanceof PostSingleImageView))) {
            v.setPadding(PostViewHelper.sideGap / 2, v.getPaddingTop(), PostViewHelper.rightGap / 2, v.getPaddingBottom());
        } else if (v instanceof PostActionBtnView) {
            v.setPadding(0, 0, 0, 0);
        }
        return v;
    }

    public int getCount() {
        int size = this.items.size();
        return size;
    }

    /**
     * viewStyle.showActions is passed as resolveViewType's isNoAction flag, and offset is added to
     * the result.
     */
    public int getItemViewType(int position) {
        boolean isSmallFont = FontSizeChecker.isSmallFontSize();
        int viewType = ((PostListItem) this.items.get(position)).resolveViewType(isSmallFont, this.viewStyle.showActions);
        return this.offset + viewType;
    }

    public final PostList getPostList() {
        return this.posts;
    }

    /**
     * Returns null when there are no posts, and getLastPost does the same.
     */
    public final Post getFirstPost() {
        return this.posts.size() <= 0 ? null : this.posts.get(0);
    }

    public final Post getLastPost() {
        int size = this.posts.size();
        return size <= 0 ? null : this.posts.get(size - 1);
    }

    public final int getPostCount() {
        int size = this.posts.size();
        return size;
    }

    /**
     * Clears both lists before re-adding, so no rows survive from earlier posts. addPosts may be
     * an override, as in the footer subclass.
     */
    public void setPosts(PostList posts) {
        this.posts.clear();
        this.items.clear();
        addPosts(posts);
    }

    public final void addPost(Post post) {
        insertPost(this.posts.size(), post);
    }

    /**
     * Inserts the post at postIndex and places its rows at the matching item position. Appending
     * uses the end of items; otherwise the rows start where the displaced post's rows began. For
     * example, inserting at index 1 when posts[1].itemIndex is 4 places the new rows from item 4.
     * Any exception is reported and swallowed, so the caller gets no sign of failure.
     */
    public final void insertPost(int postIndex, Post post) {
        int position;
        try {
            if (this.posts.size() == postIndex) {
                position = this.items.size();
            } else {
                Post post1 = this.posts.get(postIndex);
                position = post1.itemIndex;
            }
            this.posts.add(postIndex, post);
            // The helper adds this post's rows to items starting at position.
            PostViewHelper.addPostItems(post, position, this.items, this.viewStyle);
        } catch (Exception e) {
            ErrorReporter.report(e, "PostListViewManager", "setPost error.", "PostListViewManager.setPost()");
        }
    }

    public void addPosts(PostList posts) {
        if (posts != null) {
            int resSize = posts.size();
            for (int i = 0; i < resSize; i++) {
                Post post = posts.get(i);
                addPost(post);
            }
        }
    }

    public final void addItem(PostListItem item) {
        this.items.add(item);
    }

    /**
     * Removes the first post whose id matches, deletes its row run and shifts later rows back,
     * returning the removed post or null. For example, a post at rows 3..5 removes three items,
     * and the row that was at 6 becomes 3 with its post's itemIndex updated.
     */
    public final Post removePost(String postId) {
        int postCount = this.posts.size();
        int i = 0;
        while (i < postCount) {
            Post post = this.posts.get(i);
            if (!post.postId.equals(postId)) {
                i++;
            } else {
                this.posts.remove(i);
                // itemIndex must point at the post's first row, whose start and end bound the
                // whole run.
                PostListItem viewItem = (PostListItem) this.items.get(post.itemIndex);
                // Deletes from the end backwards so the remaining indexes in the run stay valid
                // during removal.
                for (int j = viewItem.endIndex; j >= viewItem.startIndex; j--) {
                    this.items.remove(j);
                }
                int removed = (viewItem.endIndex - viewItem.startIndex) + 1;
                int size = this.items.size();
                // Rows from startIndex onward are the ones that followed the removed run, and each
                // moves back by the removed count.
                for (int j2 = viewItem.startIndex; j2 < size; j2++) {
                    PostListItem section = (PostListItem) this.items.get(j2);
                    section.shift(0 - removed);
                }
                return post;
            }
        }
        return null;
    }

    /**
     * Performs the same removal as removePost, then inserts the new post at the old post's index
     * so it takes the same place in both lists. Returns the old post, or null without inserting
     * anything when no id matches.
     */
    public final Post replacePost(String postId, Post newPost) {
        int postCount = this.posts.size();
        int i = 0;
        while (i < postCount) {
            Post post = this.posts.get(i);
            if (!post.postId.equals(postId)) {
                i++;
            } else {
                this.posts.remove(i);
                PostListItem viewItem = (PostListItem) this.items.get(post.itemIndex);
                for (int j = viewItem.endIndex; j >= viewItem.startIndex; j--) {
                    this.items.remove(j);
                }
                int removed = (viewItem.endIndex - viewItem.startIndex) + 1;
                int size = this.items.size();
                for (int j2 = viewItem.startIndex; j2 < size; j2++) {
                    PostListItem section = (PostListItem) this.items.get(j2);
                    section.shift(0 - removed);
                }
                insertPost(i, newPost);
                return post;
            }
        }
        return null;
    }
}
