package jp.quatenex.myhome.android.model2;

import java.util.ArrayList;

public class CommentList extends ArrayList<Comment> {
    public int totalCount;
    public boolean hasMore;

    /**
     * A new list with the same comments and counts; an empty one for null.
     */
    public static CommentList copyOf(CommentList comments) {
        CommentList copy = new CommentList();
        if (comments != null) {
            copy.addAll(comments);
            copy.totalCount = comments.totalCount;
            copy.hasMore = comments.hasMore;
        }
        return copy;
    }
}
