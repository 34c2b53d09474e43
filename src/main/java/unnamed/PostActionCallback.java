/*
 * Combines the timeline-load and share callbacks with the post and error results that come back
 * from post-end screens.
 */
package unnamed;

import jp.quatenex.myhome.android.model2.Post;

public interface PostActionCallback extends TimelineLoadCallback, ShareListener{

    void onPostLoaded(Post post);

    void onError(String targetId, ApiErrorCode errorCode);

}
