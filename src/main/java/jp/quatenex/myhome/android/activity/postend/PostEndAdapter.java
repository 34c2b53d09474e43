package jp.quatenex.myhome.android.activity.postend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import jp.quatenex.grouphome.android.view.post.PostBottomView;
import jp.quatenex.grouphome.android.view.post.PostCommentView;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.model2.PostList;
import unnamed.PostListViewManager;
import unnamed.PostViewHelper;
import unnamed.PostViewStyle;

/**
 * The post's rows, then one row a comment.
 */
final class PostEndAdapter extends BaseAdapter {
    private static final int COMMENT_TYPE = 25;

    final PostEndEventListener listener;
    final PostListViewManager postViews;
    Post post;
    boolean loading;

    PostEndAdapter(PostEndEventListener listener) {
        this.listener = listener;
        this.postViews = new PostListViewManager(PostViewStyle.DEFAULT, listener);
    }

    void setPost(Post post) {
        this.post = post;
        PostList posts = new PostList();
        posts.add(post);
        postViews.clear();
        postViews.setPosts(posts);
        notifyDataSetChanged();
    }

    void reset() {
        post = null;
        postViews.clear();
        notifyDataSetChanged();
    }

    void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    private int commentCount() {
        return post == null || post.comments == null ? 0 : post.comments.size();
    }

    @Override
    public int getCount() {
        return postViews.getCount() + commentCount();
    }

    @Override
    public Object getItem(int position) {
        int comment = position - postViews.getCount();
        return comment < 0 ? post : post.comments.get(comment);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return COMMENT_TYPE + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < postViews.getCount() ? postViews.getItemViewType(position) : COMMENT_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < postViews.getCount()) {
            View row = postViews.getView(position, convertView, parent);
            View inner = PostViewHelper.unwrapPostView(row);
            if (inner instanceof PostBottomView) {
                // Comments are rows of their own here: the bottom row keeps only the likes summary.
                ((PostBottomView) inner).bind(post, true, 0, true);
            }
            return row;
        }
        PostCommentView view = convertView instanceof PostCommentView ? (PostCommentView) convertView : new PostCommentView(parent.getContext());
        view.setOnPostCommentViewListener(listener);
        view.bind(post, position - postViews.getCount(), true);
        return view;
    }
}
