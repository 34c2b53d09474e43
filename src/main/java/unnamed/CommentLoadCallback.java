package unnamed;

import jp.quatenex.myhome.android.model2.Post;

public interface CommentLoadCallback {
    void onLoaded(Post post);

    void onFailed(Exception error);
}
