package jp.quatenex.myhome.android.activity.postend;

import jp.quatenex.myhome.android.model2.Comment;
import jp.quatenex.myhome.android.model2.CommentList;
import jp.quatenex.myhome.android.model2.Post;

/**
 * The post shown on the post end screen and the state of its comment list.
 */
final class PostEndModel {
    Post post;
    final Comments comments = new Comments();

    final class Comments {
        boolean loading;
        boolean sending;
        boolean pendingReload;

        void add(Comment comment) {
            post.comments.add(comment);
            post.comments.totalCount++;
        }

        /**
         * Older comments: they go before the ones already shown.
         */
        void addAll(CommentList older, boolean hasMore) {
            post.comments.addAll(0, older);
            post.comments.hasMore = hasMore;
        }
    }
}
