package unnamed;

import jp.quatenex.myhome.android.model.ActionType;
import jp.quatenex.myhome.android.model.ContentInfo;
import jp.quatenex.myhome.android.model2.LikeList;
import jp.quatenex.myhome.android.model2.PostItem;

/**
 * Static entry points that only delegate to PostCreator.
 */
public final class PostFactory
{
  public static LikeList createPost(String paramString, String paramString1, String paramString2, ContentInfo paramContentInfo, ActionType paramActionType, RequestCallback paramRequestCallback)
  {
    return PostCreator.create(paramString, paramString1, paramString2, paramContentInfo, paramActionType, paramRequestCallback);
  }

  /**
   * When only the id is known, -1L is passed for both longs and null for the string.
   */
  public static PostItem createPostById(String paramString)
  {
    return PostCreator.build(paramString, -1L, null, -1L);
  }

  public static PostItem createPostWithTimes(String paramString, long paramLong1, String paramString1, long paramLong2)
  {
    return PostCreator.build(paramString, paramLong1, paramString1, paramLong2);
  }
}
