/*
 * Static helpers that open this feature's screens and pass post results between them. parse pulls
 * a post id and user mid out of a link and returns a PostLink only when it finds both. openLikeEnd
 * and openPhotoViewer start screens for a result under the caller's request code. setPostResult
 * and setPostResultFromParams then set RESULT_OK with post parameters attached to the returned
 * intent, and getPost reads a serialized post back from the intent.
 */
package jp.quatenex.myhome.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import jp.quatenex.line.android.activity.main.MainActivity;
import jp.quatenex.myhome.android.activity.likeend.LikeEndActivity;
import jp.quatenex.myhome.android.activity.photoviewer.PhotoViewerActivity;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.model2.PostParams;

import unnamed.ApiErrorCode;
import unnamed.StringUtils;

public final class ActivityNavigator
{

    public static void openMain(Context context)
    {
        context.startActivity(MainActivity.createIntent(context));
    }

    /**
     * Example: "x/post?postId=12&userMid=u9" gives PostLink("12", "u9"). Pairs that do not split
     * into exactly two parts on "=" are skipped, unknown keys are ignored, and a later duplicate
     * key overwrites an earlier one.
     */
    public static PostLink parse(String url)
    {
        if (!StringUtils.isEmpty(url)) {
            String postId = null;
            String userMid = null;
            int queryPos = url.indexOf("post?");
            if (queryPos != -1) {
                String[] items = url.substring(queryPos + "post?".length(), url.length()).split("&");
                // A query with fewer than two pairs cannot hold both keys, so it is not scanned at
                // all.
                if (items.length >= 2) {
                    for (int i = 0; i < items.length; i++) {
                        String[] vals = items[i].split("=");
                        if (vals.length == 2) {
                            if ("postId".equals(vals[0])) {
                                postId = vals[1];
                            } else if ("userMid".equals(vals[0])) {
                                userMid = vals[1];
                            }
                        }
                    }
                }
            }
            if (StringUtils.isNotEmpty(postId) && StringUtils.isNotEmpty(userMid)) {
                return new PostLink(postId, userMid);
            }
        }
        // Null covers an empty url, a url with no "post?" marker, and a url missing either value.
        return null;
    }


    public static void openLikeEnd(Activity activity, int requestCode, Post post, PostSource source, boolean targetLike)
    {
        activity.startActivityForResult(LikeEndActivity.createIntent(activity, post, source, targetLike), requestCode);
    }

    public static void openPhotoViewer(Activity activity, int requestCode, Post post, boolean targetLike, int autoLikePosition, PostSource source)
    {
        activity.startActivityForResult(PhotoViewerActivity.createIntent(activity, post, targetLike, autoLikePosition, source), requestCode);
    }

    public static void setPostResult(Activity activity, Post post)
    {
        Intent intent = new Intent();
        PostParams.attach(intent, PostParams.of(post));
        activity.setResult(Activity.RESULT_OK, intent);
    }

    public static void setPostResultFromParams(Activity activity, String postId, String userMid, ApiErrorCode errorCode, String commentId)
    {
        Intent intent = new Intent();
        PostParams.attach(intent, PostParams.of(postId, userMid, errorCode, commentId));
        activity.setResult(Activity.RESULT_OK, intent);
    }

    public static Post getPost(Intent intent)
    {
        Post post = null;
        try {
            // Any failure to read or cast the extra, including a null intent, yields null instead
            // of an exception.
            post = (Post) intent.getSerializableExtra("post");
        } catch (Exception e) {
        }
        return post;
    }
}
