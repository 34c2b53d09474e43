package jp.quatenex.myhome.android.model2;

import android.content.Intent;

import java.io.Serializable;

import unnamed.ApiErrorCode;

/**
 * A post screen's result: the loaded post, or the error that ended it.
 */
public class PostParams implements Serializable {
    public enum Type {
        POST, ERROR
    }

    private static final String EXTRA = "post_params";

    public Type type;
    public Type resultType;
    public Post post;
    public String postId;
    public String targetId;
    public ApiErrorCode errorCode;
    public ApiErrorCode errorType;
    public String errorData;

    public static PostParams of(Post post) {
        PostParams params = new PostParams();
        params.type = params.resultType = Type.POST;
        params.post = post;
        params.postId = post.postId;
        params.targetId = post.homeId;
        return params;
    }

    public static PostParams of(String postId, String homeId, ApiErrorCode errorCode, String errorData) {
        PostParams params = new PostParams();
        params.type = params.resultType = Type.ERROR;
        // targetId is the post the error ends: PostActionController hands it to onError, whose lists remove the post by its id.
        params.postId = params.targetId = postId;
        params.errorCode = params.errorType = errorCode;
        params.errorData = errorData;
        return params;
    }

    public static PostParams fromPost(Post post) {
        return of(post);
    }

    public static PostParams create(Post post) {
        return of(post);
    }

    public static PostParams forError(String postId, String targetId, ApiErrorCode errorCode, String errorData) {
        return of(postId, targetId, errorCode, errorData);
    }

    public static PostParams create(String postId, String targetId, ApiErrorCode errorCode, String errorData) {
        return of(postId, targetId, errorCode, errorData);
    }

    public static boolean isPostUnavailable(PostParams params) {
        return params.errorCode == ApiErrorCode.DELETED_POST || params.errorCode == ApiErrorCode.BLINDED_POST
                || params.errorCode == ApiErrorCode.ACCESS_DENIED_EXCEPTION;
    }

    public static void attach(Intent intent, PostParams params) {
        intent.putExtra(EXTRA, params);
    }

    public static void writeToIntent(Intent intent, PostParams params) {
        attach(intent, params);
    }

    public static PostParams fromIntent(Intent intent) {
        return intent == null ? null : (PostParams) intent.getSerializableExtra(EXTRA);
    }
}
