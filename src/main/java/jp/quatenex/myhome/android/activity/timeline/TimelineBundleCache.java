/*
 * Keeps one process-wide map of Bundles that describe timeline posts or errors. Each Bundle is
 * tagged with a TimelineDataType name under "dataType" and its write time under "timestamp". Every
 * put first prunes entries older than an hour, then stores the new Bundle, replacing any earlier
 * one under the same key. Callers read the live map through getBundles and empty it with clear.
 */
package jp.quatenex.myhome.android.activity.timeline;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.ApiErrorCode;
import unnamed.PostValidator;
import unnamed.StringUtils;

public final class TimelineBundleCache
{
    private static volatile TimelineBundleCache instance;

    private Map<String, Bundle> bundles = new HashMap<String, Bundle>();

    /**
     * Created lazily on the first call; later calls return the same instance.
     */
    public static TimelineBundleCache getInstance()
    {
        if (instance == null)
        {
            instance = new TimelineBundleCache();
        }
        return instance;
    }

    private TimelineBundleCache()
    {
    }

    /**
     * Entries are keyed by post.postId. Id, merge id, home id and source are added only when
     * present, and the Post itself is serialized only when PostValidator.isDisplayable accepts it,
     * so readers must check for each key.
     */
    public final void putPostData(Post post, PostSource sourceType)
    {
        Bundle bundle = new Bundle();
        bundle.putString("dataType", TimelineDataType.POST.name());

        if (StringUtils.isNotEmpty(post.postId))
        {
            bundle.putString("postId", post.postId);
        }
        if (post.panel != null && post.panel.mergeInfo != null && StringUtils.isNotEmpty(post.panel.mergeInfo.mergeId))
        {
            bundle.putString("mergeId", post.panel.mergeInfo.mergeId);
        }
        if (StringUtils.isNotEmpty(post.homeId))
        {
            bundle.putString("mid", post.homeId);
        }

        if (sourceType != null)
        {
            bundle.putString("sourceType", sourceType.name());
        }

        if (PostValidator.isDisplayable(post))
        {
            bundle.putSerializable("post", post);
        }

        bundle.putLong("timestamp", System.currentTimeMillis());

        // Pruning runs before the put, so the entry just written is never removed by it.
        removeExpired();

        bundles.put(post.postId, bundle);
    }

    /**
     * Entries are keyed by the given id. serverResult and sourceType are dereferenced, so neither
     * may be null.
     */
    public final void putErrorData(ApiErrorCode serverResult, String id, String currentMid, PostSource sourceType, String postId)
    {
        Bundle bundle = new Bundle();
        bundle.putString("dataType", TimelineDataType.ERROR.name());
        bundle.putInt("serverResult", serverResult.code);
        bundle.putString("mid", currentMid);
        bundle.putString("sourceType", sourceType.name());
        bundle.putString("serverErrorMessage", postId);
        bundle.putLong("timestamp", System.currentTimeMillis());

        removeExpired();

        bundles.put(id, bundle);
    }

    public final void clear()
    {
        bundles.clear();
    }

    public final Map<String, Bundle> getBundles()
    {
        // Returns the cache's own map, not a copy, so any change a caller makes alters the cache.
        return this.bundles;
    }

    // Drops entries older than one hour.
    private void removeExpired()
    {
        if (!bundles.isEmpty())
        {
            long now = System.currentTimeMillis();
            // Any exception ends the sweep silently, and entries not yet visited stay in place.
            try
            {
                // 3600000 ms = 60 × 60 × 1000. An entry stamped exactly at the cutoff survives,
                // because the test is strictly less-than.
                long expiredTime = now - 3600000;
                Iterator<Map.Entry<String, Bundle>> iterator = bundles.entrySet().iterator();
                while (iterator.hasNext())
                {
                    Map.Entry<String, Bundle> entry = iterator.next();
                    if (entry.getValue().getLong("timestamp") < expiredTime)
                    {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while walking the entry set.
                        iterator.remove();
                    }
                }
            }
            catch (Exception ignore)
            {

            }
        }
    }

}
