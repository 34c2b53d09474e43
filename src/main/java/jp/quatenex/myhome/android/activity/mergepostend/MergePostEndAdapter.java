/*
 * A list adapter for the merged post screen that picks one row view kind for every row, according
 * to the MergeEndType given at construction. getContentViewType maps SYSTEM to MergeSystemItemView
 * rows and every other type to MergeItemView rows. createViewHolder builds the matching wrapper,
 * and bindView passes the row's data to its bind method. The remaining methods edit the inherited
 * items list in place for the load task and the activity; none of them notifies the list, so
 * callers call notifyDataSetChanged afterwards.
 */
package jp.quatenex.myhome.android.activity.mergepostend;

import java.util.List;

import jp.quatenex.myhome.android.activity.PostListAdapter;
import jp.quatenex.myhome.android.model.MergeEndType;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.AbstractViewWrapper;
import jp.quatenex.myhome.android.view.ViewableItemView;

import unnamed.CollectionUtils;
import unnamed.StringUtils;

public final class MergePostEndAdapter extends PostListAdapter {
    private static final int VIEWTYPE_MERGE_ITEM = 1;
    private static final int VIEWTYPE_MERGE_SYSTEM_ITEM = 2;
    /**
     * getViewTypeCount reports 3, so both ids used here, 1 and 2, fit below the count the list is
     * told about.
     */
    private static final int VIEWTYPE_MAX = 3;

    private final MergePostEndActivity activity;
    private final MergeEndType type;

    public MergePostEndAdapter(final MergePostEndActivity activity, final MergeEndType type) {
        super(activity);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final int getViewTypeCount() {
        return VIEWTYPE_MAX;
    }

    @Override
    protected final ViewableItemView createViewHolder(final int contentViewType) {
        switch (contentViewType) {
            case VIEWTYPE_MERGE_SYSTEM_ITEM:
                return new MergeSystemItemView(activity);

            // Any other view type falls back to the normal post row.
            default:
                return new MergeItemView(activity);
        }
    }

    @Override
    protected final int getContentViewType() {
        switch (type) {
            case SYSTEM:
                return VIEWTYPE_MERGE_SYSTEM_ITEM;
            default:
                return VIEWTYPE_MERGE_ITEM;
        }
    }

    @Override
    protected final void bindView(final Object data, final ViewableItemView view) {
        // Data is bound only when the holder is an AbstractViewWrapper; both holders built by
        // createViewHolder are, and any other holder is left unbound without an error.
        if (view instanceof AbstractViewWrapper) {
            ((AbstractViewWrapper) view).bind(data);
        }
    }

    final void addItems(final List<Post> entries) {
        // Appends in arrival order, so the last appended post becomes the anchor that the next
        // page load reads through getLastItem.
        items.addAll(entries);
    }

    final Post getLastItem() {
        // Returns null for an empty list, so callers must check the result before reading its
        // fields.
        return CollectionUtils.isEmpty(items) ? null : items.get(items.size() - 1);
    }

    final boolean removeItem(final String postId) {
        // Nothing is removed for an empty list or an empty postId. Otherwise only the first post
        // with a matching postId is removed, and the return value tells whether one was.
        if (!CollectionUtils.isEmpty(items) && !StringUtils.isEmpty(postId)) {
            final int size = items.size();
            for (int i = 0; i < size; ++i) {
                if (postId.equals(items.get(i).postId)) {
                    items.remove(i);
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Puts the given post in place of the first post with the same postId, at the same index, so
     * the order is kept; a post with no match is ignored. The match calls post.postId.equals, so
     * post.postId must not be null.
     */
    final void replaceItem(final Post post) {
        if ((post == null) || CollectionUtils.isEmpty(items)) {
            return;
        }

        final int size = items.size();
        for (int i = 0; i < size; ++i) {
            final Post item = items.get(i);
            if (post.postId.equals(item.postId)) {
                items.remove(i);
                items.add(i, post);
                return;
            }
        }
        return;
    }

    final void setItems(final List<Post> items2) {
        // The given list becomes the backing list itself, so later addItems and clearItems calls
        // also change the caller's list.
        this.items = items2;
    }

    final void clearItems() {
        // Empties the list in place and keeps the same list object.
        if (items != null) {
            items.clear();
        }
    }
}
