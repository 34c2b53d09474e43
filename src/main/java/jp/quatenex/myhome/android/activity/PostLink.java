/*
 * An immutable pair of post id and user mid, built by ActivityNavigator.parse from a link.
 */
package jp.quatenex.myhome.android.activity;

public final class PostLink
{

    public final String postId;
    public final String userMid;

    protected PostLink(String postId, String userMid)
    {
        this.postId = postId;
        this.userMid = userMid;
    }
}
