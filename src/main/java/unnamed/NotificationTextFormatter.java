/*
 * Builds localized notification strings by filling string resources with a display name and
 * optional text. Methods that take a chat id first resolve a display name through
 * resolveDisplayName, which reads the main database or falls back to the user's profile or a
 * default resource, then delegate to the matching name-based formatter. Post notifications go
 * through buildPostText, which either hands the event type and text to formatFeedEvent or picks a
 * resource from the post's board type, event type and summary flag.
 */
package unnamed;

import android.content.Context;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.model.BoardType;
import jp.quatenex.line.android.model.MediaMessage;
import jp.quatenex.line.android.service.ServiceRequestType;

public final class NotificationTextFormatter
{
  public static final String formatWithDisplayName(Context context, String chatId)
  {
    return formatLiteral(context, resolveDisplayName(context, chatId));
  }

  public static final String formatLiteral(Context context, String name) {
    return context.getString(2131167266, new Object[] { name });
  }

  public static final String formatResourceText(Context context, String name) {
    return context.getResources().getString(2131165763, name);
  }

  public static final String formatWithResolvedName(Context context, String chatId) {
    return formatResourceText(context, resolveDisplayName(context, chatId));
  }

  public static final String formatNotice(Context context, String name) {
    return context.getResources().getString(2131165769, name);
  }

  public static final String formatAlert(Context context, String name) {
    return context.getResources().getString(2131165757, name);
  }

  public static final String formatPrompt(Context context, String name) {
    return context.getResources().getString(2131165758, name);
  }

  public static final String formatReminder(Context context, String name) {
    return context.getResources().getString(2131165759, name);
  }

  public static final String formatBanner(Context context, String name) {
    return context.getResources().getString(2131165761, name);
  }

  public static final String formatWithNameAndTail(Context context, String chatId, String tail)
  {
    return formatNameAndOptional(context, resolveDisplayName(context, chatId), tail);
  }

  public static final String formatNameAndOptional(Context context, String name, String tail) {
    // When StringUtils.isNotEmpty rejects the tail, a default resource string replaces it, so the
    // template always gets two arguments.
    if (!StringUtils.isNotEmpty(tail)) {
      tail = context.getString(2131166915);
    }
    return context.getResources().getString(2131165764, new Object[] { name, tail });
  }

  public static final String formatPostNotification(Context context, MediaMessage post, String name, boolean summary)
  {
    // Unresolved path: the caller supplies the name, and summary selects the shorter variants
    // without it.
    return buildPostText(context, post, name, summary, false);
  }

  public static final String formatPostNotificationResolved(Context context, MediaMessage post, String chatId)
  {
    // Resolved path: the name comes from the chat id, summary is always off, and the text is
    // routed through formatFeedEvent.
    return buildPostText(context, post, resolveDisplayName(context, chatId), false, true);
  }

  public static final String formatFeedEvent(Context context, ChatMessageType type, String name, String text)
  {
    // Each event type picks its own template; empty text becomes an empty string, except home
    // posts, which show a default resource string, and album events, which pass the text
    // unchanged. Any other type yields null.
    switch (type) {
    case NEW_GROUP_NOTE_POST:
    case BOARD_POST:
      return context.getString(2131166626, new Object[] { name, StringUtils.isNotEmpty(text) ? text : "" });
    case NEW_NOTE_POST:
      return context.getString(2131166624, new Object[] { name, StringUtils.isNotEmpty(text) ? text : "" });
    case NEW_NOTE_COMMENT:
      return context.getString(2131166617, new Object[] { name, StringUtils.isNotEmpty(text) ? text : "" });
    case NEW_NOTE_LIKE:
      return context.getString(2131166620, new Object[] { name, StringUtils.isNotEmpty(text) ? text : "" });
    case NEW_HOME_POST:
      return context.getString(2131166664, new Object[] { name, StringUtils.isNotEmpty(text) ? text : context.getString(2131166662) });
    case ALBUM_CREATED:
      return context.getString(2131165425, new Object[] { name, text });
    case ALBUM_ADD_PHOTO:
      return context.getString(2131165421, new Object[] { name, text });
    default:
      return null;
    }
  }

  static final String buildPostText(Context context, MediaMessage post, String name, boolean summary, boolean resolved)
  {
    // text is only assigned on the resolved branch; the note-board templates further down read it
    // while it is still null.
    String text = null;
    ChatMessageType type = ChatMessageType.fromCode(post.eventType);
    String result;

    if (resolved) {
      String postText = post.text;

      // group note and board posts carry no text; albums show the album name
      if ((type != ChatMessageType.NEW_GROUP_NOTE_POST) && (type != ChatMessageType.BOARD_POST)) {
        if ((type != ChatMessageType.ALBUM_CREATED) && (type != ChatMessageType.ALBUM_ADD_PHOTO)) {
          // For other events on a note board the text stays null; elsewhere the post's own text is
          // used, so a home post with text "hi" passes "hi" to formatFeedEvent.
          if (!MediaMessage.isNoteBoard(post.boardType))
            text = postText;
        }
        else {
          text = post.albumName;
        }
      }
      result = formatFeedEvent(context, type, name, text);
    }
    else if (MediaMessage.isNoteBoard(post.boardType)) {
      switch (type) {
      case NEW_GROUP_NOTE_POST:
      case NEW_NOTE_POST:
        if (summary)
          result = context.getString(2131166623);
        else
          result = context.getString(2131166624, new Object[] { name, StringUtils.isEmpty(text) ? "" : text });
        break;
      case NEW_NOTE_COMMENT:
        if (summary)
          result = context.getString(2131166616);
        else
          result = context.getString(2131166617, new Object[] { name, StringUtils.isEmpty(text) ? "" : text });
        break;
      case NEW_NOTE_LIKE:
        if (summary)
          result = context.getString(2131166619);
        else
          result = context.getString(2131166620, new Object[] { name, StringUtils.isEmpty(text) ? "" : text });
        break;
      // Unrecognized note-board events fall back to the same templates as a new note post.
      default:
        if (summary)
          result = context.getString(2131166623);
        else
          result = context.getString(2131166624, new Object[] { name, StringUtils.isEmpty(text) ? "" : text });
        break;
      }
    }
    else if (post.boardType == BoardType.MYHOME_TYPE) {
      // Home-board posts use the post text, or a default resource string when it is empty; the
      // summary form leaves out the name.
      if (summary)
        result = context.getString(2131166665, new Object[] { StringUtils.isNotEmpty(post.text) ? post.text : context.getString(2131166662) });
      else
        result = context.getString(2131166666, new Object[] { name, StringUtils.isNotEmpty(post.text) ? post.text : context.getString(2131166662) });
    }
    else if (post.boardType == BoardType.ALBUM_TYPE) {
      switch (type) {
      case ALBUM_CREATED:
        if (summary)
          result = context.getString(2131165422);
        else
          result = context.getString(2131165424, new Object[] { name });
        break;
      case ALBUM_ADD_PHOTO:
        if (summary)
          result = context.getString(2131165418);
        else
          result = context.getString(2131165420, new Object[] { name });
        break;
      // Other album events, like boards of any other type below, produce an empty string rather
      // than null.
      default:
        result = "";
        break;
      }
    }
    else {
      result = "";
    }
    return result;
  }

  /**
   * Note boards get a fixed string, home boards embed the post text, album create and add-photo
   * events return their own strings, and everything else yields null.
   */
  public static final String formatPostSummary(Context context, MediaMessage post)
  {
    String str;
    if (MediaMessage.isNoteBoard(post.boardType))
      str = context.getString(2131166622);
    else if (post.boardType == BoardType.MYHOME_TYPE)
      str = context.getString(2131166663, new Object[] { StringUtils.isNotEmpty(post.text) ? post.text : context.getString(2131166662) });
    else {
      if (post.boardType == BoardType.ALBUM_TYPE) {
        ChatMessageType type = ChatMessageType.fromCode(post.eventType);
        switch (type) {
        case ALBUM_CREATED:
          return context.getString(2131165423);
        case ALBUM_ADD_PHOTO:
          return context.getString(2131165419);
        default:
          break;
        }
      }
      // Reached by album events of other types and by boards of any other type.
      str = null;
    }
    return str;
  }

  public static final String formatPairText(Context context, String first, String second) {
    return context.getResources().getString(2131166640, new Object[] { first, second });
  }

  public static final String formatRequestNotification(ServiceRequestType requestType, String first, String second) {
    // Any null argument returns null before the application context is fetched.
    if ((requestType == null) || (first == null) || (second == null)) {
      return null;
    }

    // The application context comes from ApplicationHolder because no Context is passed in.
    Context context = ApplicationHolder.getApplication();
    switch (requestType) {
    case FRIEND_REQUEST:
      return context.getString(2131165767, new Object[] { first, second });
    case INVITE:
      return context.getString(2131165768, new Object[] { first, second });
    default:
      // Request types other than friend requests and invites have no template.
      return null;
    }
  }

  public static final String resolveDisplayName(Context context, String chatId)
  {
    String str;
    // no id means the user's own profile
    if (chatId == null) {
      str = AppContext.getInstance().getMyProfile().getDisplayName();
    } else {
      ChatMessage chat = ChatNotifier.selectChat(DatabaseManager.getReadable(DbType.MAIN), chatId);

      // The chat body serves as the display name; an id not found in the database yields a default
      // resource string rather than null.
      if (chat != null)
        str = chat.getBody();
      else
        str = context.getString(2131167421);
    }
    return str;
  }
}
