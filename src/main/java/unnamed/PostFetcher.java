package unnamed;

import android.text.Spannable;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.quatenex.myhome.android.model.ActionType;
import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model.MergeEndType;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model2.AdditionalContents;
import jp.quatenex.myhome.android.model2.BaseContent;
import jp.quatenex.myhome.android.model2.Comment;
import jp.quatenex.myhome.android.model2.CommentList;
import jp.quatenex.myhome.android.model2.FeedItem;
import jp.quatenex.myhome.android.model2.LikeList;
import jp.quatenex.myhome.android.model2.MergeInfo;
import jp.quatenex.myhome.android.model2.MergeResult;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.model2.PostList;
import jp.quatenex.myhome.android.model2.SpamType;

/**
 * Timeline post API: posts, comments and likes on the timeline host (MyHomeConfig.getTimelineHost()).
 */
public final class PostFetcher {
    private static final HomeSourceType service = HomeSourceType.TIMELINE;

    public static AttachmentSource fetchPost(String homeId, String postId) {
        return (AttachmentSource) get("/api/v1/post/get.json", new QueryStringBuilder().withNonEmptyObject("homeId", homeId).withNonEmptyObject("postId", postId).withNonEmptyObject("withHome", "true"), new PostHomePairParser());
    }

    public static Post fetchPost(String homeId, String postId, PostSource source) {
        return (Post) get("/api/v1/post/get.json", new QueryStringBuilder().withNonEmptyObject("homeId", homeId).withNonEmptyObject("postId", postId).withNonEmptyObject("sourceType", sourceName(source)), new PostParser());
    }

    public static Post fetch(String homeId, String postId, PostSource source) {
        return fetchPost(homeId, postId, source);
    }

    /** Sends the post (its home and id) to the chat (chatMid) as a message; returns the chat's id. */
    public static String fetch(String homeId, String postId, String chatMid) {
        JSONObject body = new JSONObject();
        put(body, "homeId", homeId);
        put(body, "postId", postId);
        put(body, "to", chatMid);
        post("/api/v1/post/sendchat.json", body, new AlwaysTrueParser(), null);
        return chatMid;
    }

    public static LikeList fetch(String homeId, String postId, String writerId, ActionType likeType, PostSource source, CancelHandle cancelHandle) {
        JSONObject body = new JSONObject();
        put(body, "homeId", homeId);
        put(body, "postId", postId);
        put(body, "actorId", writerId);
        put(body, "likeType", likeType == null ? null : likeType.name());
        put(body, "sourceType", sourceName(source));
        post("/api/v1/like/create.json", body, new AlwaysTrueParser(), cancelHandle);
        return getLikes(homeId, postId);
    }

    public static PostList fetchHomePosts(String homeId, PostSource source) {
        return (PostList) get("/api/v1/post/list.json", new QueryStringBuilder().withNonEmptyObject("homeId", homeId).withNonEmptyObject("sourceType", sourceName(source)), new HomePostListParser());
    }

    public static PostList fetchPostsAfter(String homeId, String postId, String pagingKey, PostSource source) {
        return (PostList) get("/api/v1/post/list.json", new QueryStringBuilder().withNonEmptyObject("homeId", homeId).withNonEmptyObject("postId", postId).withNonEmptyObject("pagingKey", pagingKey).withNonEmptyObject("sourceType", sourceName(source)), new HomePostListParser());
    }

    public static PostList fetchTimeline(String mid, PostSource source) {
        return fetchHomePosts(mid, source);
    }

    public static PostList fetchOlderPosts(String mid, String postId, long createdTime, PostSource source) {
        return (PostList) get("/api/v1/feed/list.json", new QueryStringBuilder().withNonEmptyObject("homeId", mid).withNonEmptyObject("postId", postId).withNonEmptyObject("updatedTime", String.valueOf(createdTime)).withNonEmptyObject("sourceType", sourceName(source)), new PostListParser());
    }

    /**
     * A page of a merged feed item's posts; after the given post when writerMid and postId are set.
     */
    public static MergeResult fetchMergePosts(String mergeId, String writerMid, String postId, long createdTime) {
        QueryStringBuilder query = new QueryStringBuilder().withNonEmptyObject("mergeId", mergeId).withNonEmptyObject("actorId", writerMid).withNonEmptyObject("postId", postId);
        if (createdTime >= 0) {
            query.withLong("updatedTime", createdTime);
        }
        return (MergeResult) get("/api/v1/merge/list.json", query, new MergeResultParser());
    }

    public static FeedItem fetchFeedItem(String postId) {
        return (FeedItem) get("/api/v1/like/mine.json", new QueryStringBuilder().withNonEmptyObject("postId", postId), new LikeParser());
    }

    public static CommentList fetchComments(String homeId, String postId, String writerMid, int commentId) {
        return (CommentList) get("/api/v1/comment/list.json", new QueryStringBuilder().withNonEmptyObject("homeId", homeId).withNonEmptyObject("postId", postId).withNonEmptyObject("actorId", writerMid).withNonEmptyObject("commentId", String.valueOf(commentId)), new CommentListParser());
    }

    public static CommentList getComments(String homeId, String postId, int offset) {
        return (CommentList) get("/api/v1/comment/list.json", new QueryStringBuilder().withNonEmptyObject("homeId", homeId).withNonEmptyObject("postId", postId).withNonEmptyObject("offset", String.valueOf(offset)).withNonEmptyObject("pending", "true"), new CommentListParser());
    }

    public static Comment postComment(String homeId, String postId, String writerMid, Spannable text, AttachmentItem content, PostSource source) {
        JSONObject body = ContentsJsonBuilder.toJson(postId, writerMid, text, content);
        put(body, "homeId", homeId);
        put(body, "postId", postId);
        put(body, "sourceType", sourceName(source));
        return (Comment) post("/api/v1/comment/create.json", body, new CommentParser(), null);
    }

    public static void deleteComment(String homeId, String postId, int commentId) {
        deleteComment(homeId, postId, null, commentId);
    }

    public static void deleteComment(String homeId, String postId, String writerMid, int commentId) {
        JSONObject body = new JSONObject();
        put(body, "homeId", homeId);
        put(body, "postId", postId);
        put(body, "actorId", writerMid);
        put(body, "commentId", commentId);
        post("/api/v1/comment/delete.json", body, new AlwaysTrueParser(), null);
    }

    public static void approveComment(String homeId, String postId, int commentId) {
        JSONObject body = new JSONObject();
        put(body, "homeId", homeId);
        put(body, "postId", postId);
        put(body, "commentId", commentId);
        post("/api/v1/comment/approve.json", body, new AlwaysTrueParser(), null);
    }

    public static void deletePost(String homeId, String postId) {
        JSONObject body = new JSONObject();
        put(body, "homeId", homeId);
        put(body, "postId", postId);
        post("/api/v1/post/delete.json", body, new AlwaysTrueParser(), null);
    }

    public static LikeList getLikes(String homeId, String postId) {
        return (LikeList) get("/api/v1/like/list.json", new QueryStringBuilder().withNonEmptyObject("homeId", homeId).withNonEmptyObject("postId", postId), new LikeListParser());
    }

    public static LikeList getMoreLikes(String homeId, String postId, int offset, long cursor) {
        return (LikeList) get("/api/v1/like/list.json", new QueryStringBuilder().withNonEmptyObject("homeId", homeId).withNonEmptyObject("postId", postId).withNonEmptyObject("offset", String.valueOf(offset)).withNonEmptyObject("cursor", String.valueOf(cursor)), new LikeListParser());
    }

    public static Post createPost(Post post, PostSource visibility, CancelHandle handle) {
        JSONObject body = new JSONObject();
        put(body, "homeId", post.homeId);
        put(body, "sourceType", sourceName(visibility));
        JSONObject contents = new JSONObject();
        put(contents, "text", post.contents.text);
        JSONArray media = new JSONArray();
        if (post.contents.photos != null) {
            for (BaseContent photo : post.contents.photos) {
                media.put(mediaJson(photo));
            }
        }
        if (post.contents.videos != null) {
            for (BaseContent video : post.contents.videos) {
                media.put(mediaJson(video));
            }
        }
        put(contents, "media", media);
        put(body, "contents", contents);
        if (post.additionalContents != null && post.additionalContents.isValid()) {
            put(body, "additionalContents", additionalContentsJson(post.additionalContents));
        }
        if (post.postFlags != null) {
            put(body, "readPermission", readPermission(post.postFlags.readGids));
        }
        return (Post) post("/api/v1/post/create.json", body, new PostParser(), handle);
    }

    public static Post editPost(String homeId, String postId, String text, List userIds, PostSource visibility, CancelHandle handle) {
        JSONObject body = new JSONObject();
        put(body, "homeId", homeId);
        put(body, "postId", postId);
        put(body, "sourceType", sourceName(visibility));
        JSONObject contents = new JSONObject();
        put(contents, "text", text);
        put(body, "contents", contents);
        put(body, "readPermission", readPermission(userIds));
        return (Post) post("/api/v1/post/update.json", body, new PostParser(), handle);
    }

    public static Post sharePost(String sharedPostId, String text, List userIds, PostSource visibility, CancelHandle handle) {
        JSONObject body = new JSONObject();
        put(body, "sharedPostId", sharedPostId);
        put(body, "sourceType", sourceName(visibility));
        JSONObject contents = new JSONObject();
        put(contents, "text", text);
        put(body, "contents", contents);
        put(body, "readPermission", readPermission(userIds));
        return (Post) post("/api/v1/post/share.json", body, new PostParser(), handle);
    }

    public static void reportPost(String postId, String postKey, SpamType spamType) {
        JSONObject body = new JSONObject();
        put(body, "postId", postId);
        put(body, "homeId", postKey);
        put(body, "reason", spamType.name());
        post("/api/v1/post/report.json", body, new AlwaysTrueParser(), null);
    }

    private static final class MergeResultParser extends JsonResponseHandler {
        @Override
        public Object parse(JSONObject result) {
            MergeResult merge = new MergeResult();
            merge.addAll((PostList) new PostListParser().parse(result));
            JSONObject info = result.optJSONObject("mergeInfo");
            if (info != null) {
                merge.mergeInfo = new MergeInfo();
                merge.mergeInfo.mergeId = JsonReader.getString(info, "mergeId", null);
                merge.mergeInfo.mergeEndType = MergeEndType.parse(JsonReader.getInt(info, "mergeEndType", -1));
                merge.mergeInfo.mergedCount = JsonReader.getInt(info, "mergedCount", 0);
            }
            return merge;
        }
    }

    private static JSONObject mediaJson(BaseContent content) {
        JSONObject json = new JSONObject();
        put(json, "type", content.type == null ? null : content.type.name());
        put(json, "objectId", content.objectId);
        put(json, "serviceName", content.serviceName);
        put(json, "obsNamespace", content.obsNamespace);
        put(json, "width", content.width);
        put(json, "height", content.height);
        return json;
    }

    /**
     * A link card in the fields PostParser reads back: url.targetUrl, title, main, sub and thumbnail.url.
     */
    private static JSONObject additionalContentsJson(AdditionalContents content) {
        JSONObject json = new JSONObject();
        JSONObject url = new JSONObject();
        put(url, "targetUrl", content.url.targetUrl);
        put(json, "url", url);
        put(json, "title", content.title == null ? null : content.title.text);
        put(json, "main", content.main == null ? null : content.main.text);
        put(json, "sub", content.sub == null ? null : content.sub.text);
        if (content.thumbnail != null && content.thumbnail.url != null) {
            JSONObject thumbnail = new JSONObject();
            put(thumbnail, "url", content.thumbnail.url);
            put(json, "thumbnail", thumbnail);
        }
        return json;
    }

    private static JSONObject readPermission(List userIds) {
        JSONObject json = new JSONObject();
        if (userIds == null || userIds.isEmpty()) {
            put(json, "type", "ALL");
        } else {
            put(json, "type", "GROUP");
            put(json, "gids", new JSONArray(userIds));
        }
        return json;
    }

    private static String sourceName(PostSource source) {
        return source == null ? null : source.name();
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Object get(String path, QueryStringBuilder query, JsonResponseHandler parser) {
        HttpGet request = new HttpGet(buildUrl(path, query.buildQuery()));
        return ApiClient.getInstance().execute(service, request, parser, new ResponseHandler()).value;
    }

    private static Object post(String path, JSONObject body, JsonResponseHandler parser, CancelHandle handle) {
        HttpPost request = new HttpPost(buildUrl(path, null));
        try {
            StringEntity entity = new StringEntity(body.toString(), "UTF-8");
            entity.setContentType("application/json");
            request.setEntity(entity);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return ApiClient.getInstance().execute(service, request, parser, handle, new ResponseHandler()).value;
    }

    private static String buildUrl(String path, String query) {
        StringBuilder sb = StringBuilderPool.getInstance().obtain();
        MyHomeConfig.getInstance();
        String url = sb.append(MyHomeConfig.getTimelineHost()).append(path).append(query == null ? "" : query).toString();
        StringBuilderPool.getInstance().release(sb);
        return url;
    }
}
