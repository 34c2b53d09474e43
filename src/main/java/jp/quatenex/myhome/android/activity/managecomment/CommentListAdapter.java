/*
 * Lists the post's comments in ManageCommentActivity, followed by one footer row while showFooter
 * is set. The adapter reads post.comments directly, so each task that adds or removes comments in
 * that list must call notifyDataSetChanged afterward. Comment rows are PostCommentView instances
 * wired to the activity's action and approve listeners. Binding the footer asks the activity to
 * load more comments.
 */
package jp.quatenex.myhome.android.activity.managecomment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import jp.quatenex.grouphome.android.view.post.PostCommentView;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.SwitchablePanelView;

import unnamed.DisplayUtils;
import unnamed.PostViewHelper;
import unnamed.PostViewStyle;

final class CommentListAdapter extends BaseAdapter
{
    final ManageCommentActivity activity;
    final int paddingTop;
    final int paddingRight;
    final int VIEW_TYPE_COUNT;
    final int TYPE_COMMENT;
    final int TYPE_FOOTER;
    Context context;
    Post post;
    /**
     * CommentLoadTask sets this from each loaded page's hasMore. While it is true, the count
     * includes the footer row.
     */
    boolean showFooter;

    CommentListAdapter(ManageCommentActivity activity, Context context, Post post)
    {
        this.activity = activity;
        paddingTop = DisplayUtils.dpToPx(8.66F);
        paddingRight = DisplayUtils.dpToPx(6.5F);
        this.VIEW_TYPE_COUNT = 2;
        this.TYPE_COMMENT = 0;
        this.TYPE_FOOTER = 1;

        this.context = context;
        this.post = post;
    }

    public final int getCount()
    {
        int ret = post.comments.size();
        if (showFooter) ret++;

        return ret;
    }

    public final Object getItem(int position)
    {
        // This is valid only for comment positions, because the footer position lies past the end
        // of post.comments.
        return post.comments.get(position);
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final int getViewTypeCount()
    {
        return VIEW_TYPE_COUNT;
    }

    public final int getItemViewType(int position)
    {
        return position < post.comments.size() ? TYPE_COMMENT : TYPE_FOOTER;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        int viewType = getItemViewType(position);
        View itemView;
        if (convertView == null)
        {
            // Listeners are attached only when a view is created, because a recycled comment view
            // keeps the ones it already has.
            if (viewType == TYPE_COMMENT) {
                itemView = new PostCommentView(context);
                ((PostCommentView)itemView).setOnPostCommentViewListener(activity.actionListener);
                ((PostCommentView)itemView).setOnApproveCommentClickListener(activity.retryListener);
            } else {
                itemView = new SwitchablePanelView(context, activity.loadMoreListener).getItemView();
            }

        } else {
            itemView = convertView;
        }

        if (viewType == TYPE_COMMENT) {
            // Padding and content are applied on every bind, whether the view is new or recycled.
            itemView.setPadding(PostViewHelper.sideGap, paddingTop, paddingRight, 0);

            ((PostCommentView)itemView).bind(post, position, PostViewStyle.COMPACT.showActions);
        } else if (viewType == TYPE_FOOTER) {
            // Every footer bind requests more comments. loadComments starts no new task while
            // AsyncTaskUtils reports the current one as running.
            activity.loadMoreListener.onLoadMore();
        }

        return itemView;
    }
}
