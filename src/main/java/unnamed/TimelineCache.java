/*
 * Caches home timelines and single posts through ObjectSerializeDao. A timeline is stored under
 * "<drawerType>.home" in CacheType.HOME, and a post under "<homeId>.<postId>.post" in
 * CacheType.POST_END. Reads return null when a key part fails PostValidator.isDisplayable.
 */
package unnamed;

import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.model2.PostList;

public final class TimelineCache {

    public static PostList getHomeTimeline(String drawerType) {
        if (!PostValidator.isDisplayable(drawerType))
            return null;
        String key = homeTimelineKey(drawerType);
        return (PostList) ObjectSerializeDao.read(CacheType.HOME, key);
    }

    public static void putHomeTimeline(String drawerType, boolean trimmed, PostList postList) {
        if (!PostValidator.isDisplayable((Object) postList) || !PostValidator.isDisplayable(drawerType))
            return;
        String key = homeTimelineKey(drawerType);
        PostList cached = null;
        // A trimmed save keeps at most the first 10 posts. For example, 25 posts store posts 0 to
        // 9 with truncated set, while 8 posts store the list as it is.
        if (trimmed) {
            if (postList != null) {
                if (postList.size() <= 10) {
                    cached = postList;
                } else {
                    cached = new PostList();
                    for (int i = 0; i < 10; i++) {
                        cached.add(postList.get(i));
                    }
                    cached.truncated = true;
                }
            }
            // The paging cursor comes from the full list in both branches.
            cached.cursor = postList.cursor;
        } else {
            // An untrimmed save stores an empty list that holds only the cursor.
            cached = new PostList();
            cached.cursor = postList.cursor;
        }

        ObjectSerializeDao.write(CacheType.HOME, key, cached);
    }

    public static Post getPostEnd(String drawerType, String postNo) {
        if (!PostValidator.isDisplayable(drawerType) || !PostValidator.isDisplayable(postNo))
            return null;
        String key = postEndKey(drawerType, postNo);
        return (Post) ObjectSerializeDao.read(CacheType.POST_END, key);
    }

    public static void putPostEnd(Post post) {
        if (!PostValidator.isAvailable(post) || !PostValidator.isDisplayable(post.homeId))
            return;
        // Keyed by homeId and postId, which match the drawerType and postNo that getPostEnd takes.
        String key = postEndKey(post.homeId, post.postId);
        ObjectSerializeDao.write(CacheType.POST_END, key, post);
    }

    private static String homeTimelineKey(String str) {
        StringBuilder builder = new StringBuilder(64);
        builder.append(str).append('.');
        builder.append("home");
        return builder.toString();
    }

    private static String postEndKey(String str, String str2) {
        StringBuilder builder = new StringBuilder(64);
        builder.append(str).append('.')
                .append(str2).append('.')
                .append("post");
        return builder.toString();
    }
}
