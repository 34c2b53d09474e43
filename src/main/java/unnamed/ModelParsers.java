/*
 * Static helpers turn JSON objects from the API into model objects: comments, likes, homes, media,
 * link targets, stickers, text with link spans, and users. Most parse methods return null for null
 * input and null when the built model fails its own isValid check, so callers drop or skip such
 * entries. Users are built inside comments, likes and links, and link spans are built inside
 * comments and text, then sorted by start position. Display names may be replaced through
 * MyHomeHelper when resolution is requested.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.quatenex.line.android.common.access.StickerType;
import jp.quatenex.myhome.android.model.ActionTarget;
import jp.quatenex.myhome.android.model.ActionType;
import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model.ContentCategory;
import jp.quatenex.myhome.android.model.HashtagParser;
import jp.quatenex.myhome.android.model.LinkSpan;
import jp.quatenex.myhome.android.model.LinkType;
import jp.quatenex.myhome.android.model.LinkedText;
import jp.quatenex.myhome.android.model.User;
import jp.quatenex.myhome.android.model.UserType;
import jp.quatenex.myhome.android.model2.ApprovalState;
import jp.quatenex.myhome.android.model2.BaseContent;
import jp.quatenex.myhome.android.model2.Comment;
import jp.quatenex.myhome.android.model2.ContentType2;
import jp.quatenex.myhome.android.model2.FeedItem;
import jp.quatenex.myhome.android.model2.GroupInfo;
import jp.quatenex.myhome.android.model2.OfficialHome;
import jp.quatenex.myhome.android.model2.OwnerType;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ModelParsers
{
  /**
   * Builds a comment from its serial, writer, time, text, sticker attachment and recall spans; id
   * defaults to -1 and createdTime to 0 when missing.
   */
  public static Comment parseComment(final JSONObject jobj)
  {
    if (jobj == null)
      return null;

    Comment item = new Comment();
    item.id = JsonReader.getInt(jobj, "commentSn", -1);
    item.activityExternalId = JsonReader.getString(jobj, "activityExternalId", null);
    // The writer's display name is resolved, falling back to the nickname.
    item.writer = parseUser(jobj.optJSONObject("from"), true);
    item.createdTime = JsonReader.getLong(jobj, "createdTime", 0);
    item.commentText = JsonReader.getString(jobj, "commentText", "");

    JSONArray contentlist = jobj.optJSONArray("contentsList");
    if (contentlist != null)
    {
      final int len = contentlist.length();
      for (int i = 0; i < len; i++)
      {
        JSONObject content = contentlist.optJSONObject(i);
        if (content != null)
        {
          // Category ids compare case-insensitively; a BLIND entry marks the comment blind.
          String categoryId = JsonReader.getString(content, "categoryId", "");
          // Sticker and emoji entries share one attachment slot: once a displayable attachment is
          // set, later ones are ignored, so the first usable one wins.
          if (categoryId.equalsIgnoreCase(ContentCategory.STICKER.name()) || categoryId.equalsIgnoreCase(ContentCategory.EMOJI.name()))
          {
            if (!PostValidator.isDisplayable(item.attachment))
              item.attachment = ModelParsers.parseSticker(content.optJSONObject("extData"));
          }
          else if ("BLIND".equalsIgnoreCase(categoryId))
            item.blind = true;
        }
      }
    }

    // Without a recallInfos array the field gets an immutable empty list rather than null.
    final JSONArray infos = jobj.optJSONArray("recallInfos");
    if (infos != null)
    {
      final int len = infos.length();
      item.recallInfos = new ArrayList<LinkSpan>(len);
      for (int i = 0; i < len; i++)
      {
        final LinkSpan l = parseLink(infos.optJSONObject(i));
        if (l != null)
        {
          // Only position and user are kept from each span; its parsed URL target is discarded and
          // set to ActionTarget.NONE.
          l.url = ActionTarget.NONE;
          item.recallInfos.add(l);
        }
      }

      MentionSpanner.sortByStart(item.recallInfos);
    }
    else
      item.recallInfos = Collections.emptyList();

    return item.isValid() ? item : null;
  }

  /**
   * Parses each array element as a comment, dropping invalid ones; a null array gives an empty
   * list.
   */
  public static List<Comment> parseComments(final JSONArray jcomments)
  {
    try
    {
      if (jcomments == null)
        return new ArrayList<Comment>(0);

      final int len = jcomments.length();

      final List<Comment> comments = new ArrayList<Comment>(len);
      Comment item;
      for (int i = 0; i < len; i++)
      {
        // A non-object element makes getJSONObject throw, and rethrow passes that JSONException on
        // unchecked, so one bad element fails the whole list.
        item = parseComment(jcomments.getJSONObject(i));

        if (item != null)
          comments.add(item);
      }

      return comments;
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds home info from one object holding the home id, post count, cover media fields and an
   * officialHome profile.
   */
  public static GroupInfo parseHome(final JSONObject jhome)
  {
    if (jhome == null)
      return null;

    final GroupInfo home = new GroupInfo();

    home.homeId = JsonReader.getString(jhome, "homeId", null);
    home.postCount = JsonReader.getInt(jhome, "postCount", 0);
    home.coverContent = parseMedia(jhome, true);
    home.officialHome = parseHomeProfile(jhome.optJSONObject("officialHome"));

    // The type is forced to COVER after fillMedia ran, so cdnAllowed was already set from the
    // parsed type: a parsed PHOTO keeps CDN allowed, any other parsed type keeps it off.
    if (home.coverContent != null)
      home.coverContent.type = ContentType2.COVER;

    return home.isValid() ? home : null;
  }

  /**
   * Unlike parseComments, a non-object element becomes null through optJSONObject and is skipped,
   * so a bad element never fails the list.
   */
  public static List<FeedItem> parseLikes(final JSONArray jlikes, boolean resolveFrom)
  {
    if (jlikes == null)
      return new ArrayList<FeedItem>(0);

    final int len = jlikes.length();

    final List<FeedItem> likes = new ArrayList<FeedItem>(len);
    FeedItem item;
    for (int i = 0; i < len; i++)
    {
      item = parseLike(jlikes.optJSONObject(i), resolveFrom);

      if (item != null)
        likes.add(item);
    }

    return likes;
  }

  public static FeedItem parseLike(final JSONObject jobj, boolean resolveFrom)
  {
    if (jobj == null)
      return null;

    FeedItem like = new FeedItem();
    // seq defaults to -1, and the time is read from updatedTime.
    like.seq = JsonReader.getInt(jobj, "likeSn", -1);
    like.user = parseUser(jobj.optJSONObject("from"), resolveFrom);
    like.actionType = ActionType.parse(JsonReader.getString(jobj, "likeType", null));
    like.createdTime = JsonReader.getLong(jobj, "updatedTime", 0);

    return like.isValid() ? like : null;
  }

  public static ActionTarget parseUrlInfo(final JSONObject jobj)
  {
    if (jobj == null)
      return null;

    final ActionTarget url = new ActionTarget();
    url.type = LinkType.parse(JsonReader.getString(jobj, "type", ""));
    url.targetUrl = JsonReader.getString(jobj, "targetUrl", "");
    url.marketUrl = JsonReader.getString(jobj, "marketUrl", "");

    url.friendOnly = jobj.optBoolean("friendOnly");

    // Only a target longer than one character that starts with '#' gets a hashtag: "#sale" is
    // parsed, a lone "#" is not.
    if (1 < url.targetUrl.length() && url.targetUrl.charAt(0) == '#')
      url.hashtag = HashtagParser.parse(url.targetUrl);

    return url.isValid() ? url : null;
  }

  public static BaseContent parseMedia(final JSONObject jobj, boolean cdnAllowed)
  {
    return (jobj == null) ? null : fillMedia(jobj, cdnAllowed, new BaseContent());
  }

  /**
   * Fills the given object in place and returns that same object when valid, so callers can pass a
   * subclass such as TextItem or ContentItem and cast the result back.
   */
  public static BaseContent fillMedia(final JSONObject jobj, boolean cdnAllowed, final BaseContent content)
  {
    if (jobj == null)
      return null;

    content.type = ContentType2.parse(JsonReader.getString(jobj, "type", null));
    content.objectId = JsonReader.getString(jobj, "objectId", "");
    content.serviceName = JsonReader.getString(jobj, "serviceName", "");
    content.obsNamespace = JsonReader.getString(jobj, "obsNamespace", "");
    // CDN use is kept only for photos; any other type forces it off whatever the caller passed.
    content.cdnAllowed = (content.type != ContentType2.PHOTO) ? false : cdnAllowed;
    content.width = JsonReader.getInt(jobj, "width", 0);
    content.height = JsonReader.getInt(jobj, "height", 0);
    content.preferCdn = jobj.optBoolean("preferCdn", false);
    content.forbiddenSave = jobj.optBoolean("forbiddenSave", false);

    return content.isValid() ? content : null;
  }

  public static OfficialHome parseHomeProfile(final JSONObject jhome)
  {
    if (jhome == null)
      return null;

    OfficialHome home = new OfficialHome();
    home.type = OwnerType.parse(JsonReader.getString(jhome, "homeType", null));
    home.approvalState = ApprovalState.parse(JsonReader.getString(jhome, "approveType", null));
    home.profileDesc = JsonReader.getString(jhome, "profileDesc", "");
    home.profileUrl = JsonReader.getString(jhome, "profileUrl", "");
    home.friendCount = JsonReader.getLong(jhome, "friendCount", 0);

    home.homeUse = jhome.optBoolean("homeUse", false);
    home.homeManager = jhome.optBoolean("homeManager", false);

    return home.isValid() ? home : null;
  }

  public static AttachmentItem parseSticker(final JSONObject data)
  {
    if (data == null)
      return null;

    // Needs AppSetup's context to be available, since sizes depend on the display metrics.
    final Resources res = AppSetup.getContext().getResources();
    final DisplayMetrics metrics = res.getDisplayMetrics();

    final AttachmentItem s = new AttachmentItem();
    s.id = JsonReader.getLong(data, "id", 0);
    s.packageId = JsonReader.getLong(data, "packageId", 0);
    s.packageVersion = JsonReader.getLong(data, "packageVersion", 0);
    // JSON sizes are scaled by scaledDensity and rounded: width 120 at scaledDensity 1.5 becomes
    // 180.
    s.width = Math.round(JsonReader.getInt(data, "width", 0) * metrics.scaledDensity);
    s.height = Math.round(JsonReader.getInt(data, "height", 0) * metrics.scaledDensity);
    // The sticker type comes from the animation and sound flags, each false when absent.
    s.stickerType = StickerType.fromFlags(data.optBoolean("hasAnimation", false), data.optBoolean("hasSound", false));

    return s.isValid() ? s : null;
  }

  /**
   * Builds one link span: start and end default to -1, the user is parsed without name resolution
   * and the URL target through parseUrlInfo.
   */
  private static LinkSpan parseLink(final JSONObject json)
  {
    if (json == null)
      return null;

    LinkSpan link = new LinkSpan();
    link.start = JsonReader.getInt(json, "start", -1);
    link.end = JsonReader.getInt(json, "end", -1);
    link.user = parseUser(json.optJSONObject("user"), false);
    link.url = parseUrlInfo(json.optJSONObject("url"));
    link.bold = json.optBoolean("bold", false);

    // For a displayable user, an empty name is filled by one resolveDisplayName call; a non-empty
    // name is replaced only when the other call returns a non-empty name, so a name from JSON
    // survives a failed lookup.
    if (PostValidator.isDisplayable(link.user))
    {
      if (StringUtils.isEmpty(link.user.displayName))
      {
        link.user.displayName = MyHomeHelper.resolveDisplayName(link.user.mid, false, true);
      }
      else
      {
        String resolved = MyHomeHelper.resolveDisplayName(link.user.mid, true, false);
        if (StringUtils.isNotEmpty(resolved))
        {
          link.user.displayName = resolved;
        }
      }
    }

    return link.isValid() ? link : null;
  }

  /**
   * Reads text and its link spans from fields named by the caller, or from LinkedText's default
   * keys when either name is empty.
   */
  public static LinkedText parseText(final JSONObject jobj, final String textFieldName, final String linksFieldName)
  {
    if (jobj == null)
      return null;

    LinkedText result = (StringUtils.isEmpty(textFieldName) || StringUtils.isEmpty(linksFieldName)) ? new LinkedText()
        : new LinkedText(textFieldName, linksFieldName);

    String text = JsonReader.getString(jobj, result.textKey, "");
    // Each wave dash U+301C becomes '~'; empty text is kept as is.
    result.text = StringUtils.isEmpty(text) ? text : text.replace('\u301c', '~');
    Object jlinks = jobj.opt(result.linksKey);
    // Links may sit in an object under its links field or be an array directly; any other value
    // leaves links null and the result gets an empty list.
    JSONArray links = (jlinks instanceof JSONObject) ? ((JSONObject)jlinks).optJSONArray("links") : ((jlinks instanceof JSONArray) ? (JSONArray)jlinks
        : null);
    if (links != null)
    {
      final int len = links.length();
      result.links = new ArrayList<LinkSpan>(len);
      for (int i = 0; i < len; i++)
      {
        final LinkSpan link = parseLink(links.optJSONObject(i));
        if (link != null)
          result.links.add(link);
      }

      MentionSpanner.sortByStart(result.links);
    }
    else
      result.links = Collections.emptyList();

    return result.isValid() ? result : null;
  }

  /**
   * Returns a User for any non-null input, with no validity check; callers such as parseLink
   * decide whether it is displayable.
   */
  public static User parseUser(final JSONObject juser, final boolean resolveDisplayName)
  {
    if (juser == null)
      return null;

    // The id key is chosen in order writerMid, actorId, mid: an object with both actorId and mid
    // reads actorId.
    final String midKey = (juser.has("writerMid")) ? "writerMid" : ((juser.has("actorId")) ? "actorId" : "mid");
    User user = new User();
    user.mid = JsonReader.getString(juser, midKey, "");
    user.userType = UserType.parse(JsonReader.getString(juser, "userType", ""));
    user.pictureUrl = JsonReader.getString(juser, "pictureUrl", "");
    user.valid = juser.optBoolean("userValid", false);

    // Only users flagged userValid get a real name, the resolved one when asked for and else the
    // nickname; others take User.UNKNOWN's display name.
    if (user.valid)
    {
      if (resolveDisplayName)
        user.displayName = MyHomeHelper.resolveDisplayName(user.mid, true, false);

      if (StringUtils.isEmpty(user.displayName))
        user.displayName = JsonReader.getString(juser, "nickname", "");
    }
    else
      user.displayName = User.UNKNOWN.displayName;

    return user;
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T
  {
    // T is inferred as RuntimeException at the call site and the cast is erased, so the original
    // exception, checked or not, propagates unchanged; the return type only lets callers write
    // throw rethrow(...).
    throw (T) thrown;
  }
}
