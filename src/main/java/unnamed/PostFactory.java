package unnamed;

import jp.quatenex.myhome.android.model.ActionType;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model2.LikeList;
import jp.quatenex.myhome.android.model2.MergeResult;

/**
 * Static entry points that only delegate to PostFetcher.
 */
public final class PostFactory
{
  public static LikeList createPost(String paramString, String paramString1, String paramString2, ActionType paramActionType, PostSource paramPostSource, CancelHandle paramCancelHandle)
  {
    return PostFetcher.fetch(paramString, paramString1, paramString2, paramActionType, paramPostSource, paramCancelHandle);
  }

  /**
   * When only the id is known, null is passed for both strings and -1L for the time.
   */
  public static MergeResult createPostById(String paramString)
  {
    return PostFetcher.fetchMergePosts(paramString, null, null, -1L);
  }

  public static MergeResult createPostWithTimes(String paramString, String paramString1, String paramString2, long paramLong)
  {
    return PostFetcher.fetchMergePosts(paramString, paramString1, paramString2, paramLong);
  }
}
