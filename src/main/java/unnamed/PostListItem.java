/*
 * A row entry for a post: a view type plus the inclusive item range the post occupies.
 */
package unnamed;

import jp.quatenex.myhome.android.model2.Post;

public final class PostListItem {
    public int startIndex;
    public int endIndex;
    public Post post;
    private int viewType;

    /**
     * Picks a layout variant: 2 becomes 3 and 4 becomes 5 when isNoAction is set, and 7 becomes 6
     * for small font. Every other type is returned unchanged.
     */
    public final int resolveViewType(boolean isSmallFont, boolean isNoAction) {
        switch (this.viewType) {
            case 2:
                return isNoAction ? 3 : this.viewType;
            case 4:
                return isNoAction ? 5 : this.viewType;
            case 7:
                return isSmallFont ? 6 : this.viewType;
            default:
                return this.viewType;
        }
    }

    public final void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Moves both ends of the range and keeps the post's itemIndex equal to the new start. For
     * example, start 5 shifted by -2 leaves itemIndex at 3.
     */
    public final void shift(int difference) {
        this.startIndex += difference;
        this.endIndex += difference;
        if (this.post != null) {
            this.post.itemIndex = this.startIndex;
        }
    }
}
