/*
 * Turns a post JSON object into a Post model. It fills likes, comments, the writer and the
 * postInfo fields, then the optional panel, headline, origin, additional contents, contents and
 * button sections. Each optional section is built, checked with its own isValid, and replaced by
 * null when it is missing or invalid. The whole post becomes null if Post.isValid rejects it.
 * parse unwraps the "post" key of a response root, and HomePostListParser calls parsePost once for
 * each array entry. parsePostContents calls back into parsePost for a shared post, so nested
 * shares are parsed as deep as the JSON goes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model.Attachment;
import jp.quatenex.myhome.android.model.Location2;
import jp.quatenex.myhome.android.model.MergeEndType;
import jp.quatenex.myhome.android.model.Thumbnail;
import jp.quatenex.myhome.android.model2.AdditionalContents;
import jp.quatenex.myhome.android.model2.AudienceType;
import jp.quatenex.myhome.android.model2.BaseContent;
import jp.quatenex.myhome.android.model2.Button2;
import jp.quatenex.myhome.android.model2.ButtonActionType;
import jp.quatenex.myhome.android.model2.CommentList;
import jp.quatenex.myhome.android.model2.Contents;
import jp.quatenex.myhome.android.model2.GroupHome;
import jp.quatenex.myhome.android.model2.GroupType;
import jp.quatenex.myhome.android.model2.LikeList;
import jp.quatenex.myhome.android.model2.MergeInfo;
import jp.quatenex.myhome.android.model2.Panel;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.model2.PostFlags;
import jp.quatenex.myhome.android.model2.PostStatus;

public final class PostParser extends JsonResponseHandler
{
    @Override
    public final Object parse(JSONObject rootJSON)
    {
        // A root without a "post" object yields null, because parsePost returns null for null
        // input.
        return parsePost(rootJSON.optJSONObject("post"));
    }

    /**
     * Returns null for null input or for a post that fails validation, and otherwise returns the
     * populated Post. Sections absent from the JSON leave the matching Post fields as the
     * constructor set them.
     */
    public static Post parsePost(JSONObject postJSON)
    {
        // JSONArray.getLong may throw the checked JSONException; it is rethrown unchanged
        try
        {
            Post post;
            post = null;
            if (postJSON == null) {
                return null;
            }
            post = new Post();
            // The like and comment lists are created before postInfo is read, so their parsed
            // sizes can be compared with the total counts below. They are created even when the
            // arrays are absent.
            post.likes = new LikeList();
            post.likes.addAll(ModelParsers.parseLikes(postJSON.optJSONArray("likes"), false));
            post.comments = new CommentList();
            post.comments.addAll(ModelParsers.parseComments(postJSON.optJSONArray("comments")));
            post.writer = ModelParsers.parseUser(postJSON.optJSONObject("userInfo"), true);
            JSONObject postInfoJSON = postJSON.optJSONObject("postInfo");
            // When postInfo is absent, the ids, times, counts, share counts and postFlags are
            // never assigned.
            if (postInfoJSON != null)
            {
                post.appSn = JsonReader.get(postInfoJSON, "appSn", 0L);
                post.homeId = JsonReader.get(postInfoJSON, "homeId", "");
                post.postId = JsonReader.get(postInfoJSON, "postId", "");
                // The type of the third argument selects which JsonReader.get overload runs: long,
                // String, int, or null here for status.
                post.status = PostStatus.parse(JsonReader.get(postInfoJSON, "status", null));
                post.createdTime = JsonReader.get(postInfoJSON, "createdTime", 0L);
                post.updatedTime = JsonReader.get(postInfoJSON, "updatedTime", 0L);
                post.urlInfo = ModelParsers.parseUrlInfo(postInfoJSON.optJSONObject("url"));
                post.likes.totalCount = JsonReader.get(postInfoJSON, "likeCount", 0);
                // The embedded likes are only a first page. With 3 likes in the array and
                // likeCount 10, hasMore becomes true. With likeCount 3 it is not set, and it is
                // never reset to false.
                if (post.likes.size() < post.likes.totalCount)
                {
                    post.likes.hasMore = true;
                }
                post.comments.totalCount = JsonReader.get(postInfoJSON, "commentCount", 0);
                // Same rule as for likes: fewer embedded comments than commentCount marks more
                // comments to load.
                if (post.comments.size() < post.comments.totalCount)
                {
                    post.comments.hasMore = true;
                }
                // Without a sharedCount object, sharedToPost and sharedToTalk keep their defaults.
                JSONObject sharedCountJSON = postInfoJSON.optJSONObject("sharedCount");
                if (sharedCountJSON != null)
                {
                    post.sharedToPost = JsonReader.get(sharedCountJSON, "toPost", 0L);
                    post.sharedToTalk = JsonReader.get(sharedCountJSON, "toTalk", 0L);
                }
                post.liked = postInfoJSON.optBoolean("liked", false);
                post.pendingCommentCount = JsonReader.get(postInfoJSON, "pendingCommentCount", 0);
                post.officialHome = ModelParsers.parseHomeProfile(postInfoJSON.optJSONObject("officialHome"));
                JSONObject groupHomeJSON = postInfoJSON.optJSONObject("groupHome");
                GroupHome groupHome;
                // A group home is attached only when the object is present and passes
                // GroupHome.isValid, so post.groupHome is either null or a valid instance.
                if (groupHomeJSON != null)
                {
                    groupHome = new GroupHome();
                    groupHome.groupId = JsonReader.get(groupHomeJSON, "groupId", null);
                    groupHome.groupType = GroupType.parse(JsonReader.get(groupHomeJSON, "groupType", null));
                    GroupType defaultGroupType = GroupType.GROUP;
                    groupHome.groupName = JsonReader.get(groupHomeJSON, "groupName", "");
                    if (!(groupHome.isValid()))
                    {
                        groupHome = null;
                    }
                } else
                {
                    groupHome = null;
                }
                post.groupHome = groupHome;
                PostFlags postFlags = new PostFlags();
                // optBoolean without a default yields false for a missing key, so every allow flag
                // is off unless the server sends it.
                postFlags.allowEdit = postInfoJSON.optBoolean("allowEdit");
                postFlags.allowLike = postInfoJSON.optBoolean("allowLike");
                postFlags.allowComment = postInfoJSON.optBoolean("allowComment");
                postFlags.allowRecall = postInfoJSON.optBoolean("allowRecall");
                postFlags.allowShare = postInfoJSON.optBoolean("allowShare");
                postFlags.allowFriendRequest = postInfoJSON.optBoolean("allowFriendRequest");
                postFlags.enableCommentApproval = postInfoJSON.optBoolean("enableCommentApproval");
                postFlags.likePermission = AudienceType.parse(JsonReader.get(postInfoJSON, "likeLinkPermission", null));
                postFlags.commentPermission = AudienceType.parse(JsonReader.get(postInfoJSON, "commentLinkPermission", null));
                JSONObject readPermissionJSON = postInfoJSON.optJSONObject("readPermission");
                // readType and readGids are assigned only when readPermission is present, and
                // readGids only when its gids array exists.
                if (readPermissionJSON != null)
                {
                    postFlags.readType = AudienceType.parse(JsonReader.get(readPermissionJSON, "type", null));
                    JSONArray gidArrayJSON = readPermissionJSON.optJSONArray("gids");
                    if (gidArrayJSON != null)
                    {
                        int size = gidArrayJSON.length();
                        // The list is presized to the array length, and each entry is read
                        // strictly with getLong, so an entry that cannot be read as a long ends
                        // the whole parse with an exception.
                        postFlags.readGids = new ArrayList<>(size);
                        for (int i = 0; i < size; i++)
                        {
                            postFlags.readGids.add(Long.valueOf(gidArrayJSON.getLong(i)));
                        }
                    }
                }
                post.postFlags = postFlags;
            }
            JSONObject panelJSON = postJSON.optJSONObject("panel");
            Panel panel;
            // A panel needs a JSON object and must pass Panel.isValid, and its mergeInfo is kept
            // only when MergeInfo.isValid accepts it.
            if (panelJSON != null)
            {
                panel = new Panel();
                // body and bodyMeta are read together from the panel object by
                // ModelParsers.parseText.
                panel.body = ModelParsers.parseText(panelJSON, "body", "bodyMeta");
                panel.url = ModelParsers.parseUrlInfo(panelJSON.optJSONObject("url"));
                JSONObject mergeInfoJSON = panelJSON.optJSONObject("mergeInfo");
                if (mergeInfoJSON != null)
                {
                    MergeInfo mergeInfo = new MergeInfo();
                    mergeInfo.mergeId = JsonReader.get(mergeInfoJSON, "mergeId", null);
                    // -1 is the merge end type passed to MergeEndType.parse when the key is
                    // missing.
                    mergeInfo.mergeEndType = MergeEndType.parse(JsonReader.get(mergeInfoJSON, "mergeEndType", -1));
                    mergeInfo.mergedCount = JsonReader.get(mergeInfoJSON, "mergedCount", 0);
                    panel.mergeInfo = !mergeInfo.isValid() ? null : mergeInfo;
                }
                if (!panel.isValid())
                {
                    panel = null;
                }
            } else
            {
                panel = null;
            }
            post.panel = panel;
            // headLine is passed to parseText even when the key is absent, so parseText receives a
            // null object in that case.
            post.headLine = ModelParsers.parseText(postJSON.optJSONObject("headLine"), "body", "bodyMeta");
            JSONObject originInfoJSON = postJSON.optJSONObject("originInfo");
            Attachment origin;
            if (originInfoJSON != null)
            {
                origin = new Attachment();
                // Attachment's kind holds originAppSn and its url holds originName, and the test
                // below reads kind back as the origin app number.
                origin.kind = JsonReader.get(originInfoJSON, "originAppSn", 0);
                origin.url = JsonReader.get(originInfoJSON, "originName", "");
                origin.target = ModelParsers.parseUrlInfo(originInfoJSON.optJSONObject("originAppUrl"));
                int originAppSn = origin.kind;
                MyHomeConfig.getInstance();
                // An origin whose app number equals MyHomeConfig.getHomePort() is dropped even if
                // it is otherwise valid, as is any origin that fails isValid.
                if (originAppSn == MyHomeConfig.getHomePort() || !origin.isValid())
                {
                    origin = null;
                }
            } else
            {
                origin = null;
            }
            post.origin = origin;
            JSONObject additionalContentsJSON = postJSON.optJSONObject("additionalContents");
            AdditionalContents additionalContents;
            if (additionalContentsJSON != null)
            {
                additionalContents = new AdditionalContents();
                additionalContents.url = ModelParsers.parseUrlInfo(additionalContentsJSON.optJSONObject("url"));
                additionalContents.title = ModelParsers.parseText(additionalContentsJSON, "title", "titleMeta");
                additionalContents.main = ModelParsers.parseText(additionalContentsJSON, "main", "mainMeta");
                additionalContents.sub = ModelParsers.parseText(additionalContentsJSON, "sub", "subMeta");
                // The obsthumbnail media takes priority. The plain thumbnail object is read only
                // when parseMedia returns null for it.
                additionalContents.obsThumbnail = ModelParsers.parseMedia(additionalContentsJSON.optJSONObject("obsthumbnail"), false);
                if (additionalContents.obsThumbnail == null)
                {
                    JSONObject thumbnailJSON = additionalContentsJSON.optJSONObject("thumbnail");
                    if (thumbnailJSON != null)
                    {
                        Thumbnail thumbnail = new Thumbnail();
                        thumbnail.url = JsonReader.get(thumbnailJSON, "url", null);
                        thumbnail.requiredTid = thumbnailJSON.optBoolean("requiredTid", false);
                        // forbiddenSave defaults to true and requiredTid to false when the keys
                        // are missing.
                        thumbnail.forbiddenSave = thumbnailJSON.optBoolean("forbiddenSave", true);
                        additionalContents.thumbnail = !thumbnail.isValid() ? null : thumbnail;
                    }
                }
                // Validation runs after all parts are set, so the whole block is dropped if
                // AdditionalContents.isValid rejects the combination.
                if (!additionalContents.isValid())
                {
                    additionalContents = null;
                }
            } else
            {
                additionalContents = null;
            }
            post.additionalContents = additionalContents;
            JSONObject contentsJSON = postJSON.optJSONObject("contents");
            // Both contents and button are assigned only when a contents object exists. Otherwise
            // post.contents and post.button keep their defaults.
            if (contentsJSON != null)
            {
                post.contents = parsePostContents(contentsJSON);
                Button2 button;
                if (contentsJSON != null)
                {
                    // The button is nested inside the contents object, not at the top level of the
                    // post.
                    JSONObject buttonJSON = contentsJSON.optJSONObject("button");
                    if (buttonJSON != null)
                    {
                        button = new Button2();
                        // An empty actionType string is what ButtonActionType.parse receives when
                        // the key is missing, and an invalid button becomes null.
                        button.actionType = ButtonActionType.parse(JsonReader.get(buttonJSON, "actionType", ""));
                        button.body = JsonReader.get(buttonJSON, "body", "");
                        button.url = ModelParsers.parseUrlInfo(buttonJSON.optJSONObject("url"));
                        if (!button.isValid())
                        {
                            button = null;
                        }
                    } else
                    {
                        button = null;
                    }
                } else
                {
                    button = null;
                }
                post.button = button;
            }
            // The final check runs after every field is set, so Post.isValid can depend on any of
            // them.
            if (!post.isValid())
            {
                return null;
            }
            return post;
        } catch (Throwable throwable)
        {
            // The throw keyword in front of the call is never reached, because sneakyThrow throws
            // itself. It only tells the compiler that control ends here.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns null for null input or when Contents.isValid rejects the result. Otherwise it
     * returns contents with media sorted by type, stickers, the first location and an optional
     * shared post.
     */
    private static Contents parsePostContents(JSONObject contentsJSON)
    {
        Contents contents;
        Contents contents1;
        Location2 location2;
        contents1 = null;
        if (contentsJSON == null) {
            return null;
        }
        contents = new Contents();
        contents.text = JsonReader.get(contentsJSON, "text", null);
        // systemMessage is parsed with null key names, unlike the other parseText calls that name
        // their body and meta keys.
        contents.systemMessage = ModelParsers.parseText(contentsJSON.optJSONObject("systemMessage"), null, null);
        JSONArray mediaArrayJSON = contentsJSON.optJSONArray("media");
        if (mediaArrayJSON != null)
        {
            // Media entries that parseMedia rejects are skipped, and the remaining ones are sorted
            // into lists by type.
            for (int i = 0, size = mediaArrayJSON.length(); i < size; i++)
            {
                BaseContent baseContent = ModelParsers.parseMedia(mediaArrayJSON.optJSONObject(i), true);
                if (baseContent != null)
                {
                    // PHOTO goes to photos, while VIDEO and SNAP share the videos list, and any
                    // other type is dropped. The lists are created lazily, so two photos and one
                    // snap give photos of size 2 and videos of size 1, and a list stays null when
                    // no entry of its kind appears.
                    switch (baseContent.type)
                    {
                    case PHOTO:
                        if (contents.photos == null)
                        {
                            contents.photos = new ArrayList<>();
                        }
                        contents.photos.add(baseContent);
                        break;

                    case VIDEO:
                    case SNAP:
                        if (contents.videos == null)
                        {
                            contents.videos = new ArrayList<>();
                        }
                        contents.videos.add(baseContent);
                        break;

                    default:
                        break;
                    }
                }
            }
        }
        Object obj = contentsJSON.optJSONArray("stickers");
        // Rejected stickers are skipped, so the list may end up shorter than its presized
        // capacity.
        if (obj != null)
        {
            int k = ((JSONArray) (obj)).length();
            contents.stickers = new ArrayList<>(k);
            for (int i1 = 0; i1 < k; i1++)
            {
                AttachmentItem attachmentItem = ModelParsers.parseSticker(((JSONArray) (obj)).optJSONObject(i1));
                if (attachmentItem != null)
                {
                    contents.stickers.add(attachmentItem);
                }
            }

        } else
        {
            // stickers is never null after this step. A missing array gives
            // Collections.emptyList(), which throws UnsupportedOperationException if anything is
            // later added to it.
            contents.stickers = Collections.emptyList();
        }
        // Only the first entry of a non-empty locations array is used. An empty or missing array
        // leaves contents.location unassigned.
        if ((obj = contentsJSON.optJSONArray("locations")) != null && ((JSONArray) (obj)).length() > 0)
        {
            if ((obj = ((JSONArray) (obj)).optJSONObject(0)) != null)
            {
                location2 = new Location2();
                location2.name = JsonReader.get(((JSONObject) (obj)), "name", "");
                // Coordinates default to 0.0, and Location2.isValid then decides whether the
                // location is kept.
                location2.latitude = ((JSONObject) (obj)).optDouble("latitude", 0.0D);
                location2.longitude = ((JSONObject) (obj)).optDouble("longitude", 0.0D);
                if (!location2.isValid())
                {
                    location2 = null;
                }
            } else
            {
                location2 = null;
            }
            contents.location = location2;
        }
        // contentsJSON is reused to hold the sharedPost object. The recursive parsePost returns
        // null for an invalid shared post, so contents.sharedPost may end up null.
        if ((contentsJSON = contentsJSON.optJSONObject("sharedPost")) != null)
        {
            contents.sharedPost = parsePost(contentsJSON);
        }
        contents1 = contents;
        // Validation happens last, so it sees photos, videos, stickers, location and the shared
        // post together.
        if (!contents.isValid())
        {
            contents1 = null;
        }
        return contents1;
    }

    // Throws the given throwable without the compiler requiring it to be declared
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
