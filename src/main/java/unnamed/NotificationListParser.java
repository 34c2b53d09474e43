/*
 * Turns a result's notifications array into a list of NotificationItem, each carrying a revision
 * number, sender, time, a template key with argument parts, a source part and content details.
 * Invalid notifications are dropped. A missing notifications array or a non-object entry throws a
 * JSONException, which rethrow passes on unchecked.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.myhome.android.model.NotificationItem;
import jp.quatenex.myhome.android.model.PartItem;
import jp.quatenex.myhome.android.model.PartType;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NotificationListParser extends JsonResponseHandler
{
  @Override
  public final Object parse(final JSONObject result)
  {
    return NotificationListParser.parseNotifications(result);
  }

  /**
   * Builds one template argument or source from its type, value and display name, each empty when
   * absent; returns null when invalid.
   */
  private static PartItem parseArg(final JSONObject arg)
  {
    if (arg == null)
      return null;

    final PartItem a = new PartItem();
    a.type = PartType.parse(arg.optString("type"));
    a.userId = arg.optString("value");
    a.displayName = arg.optString("displayName");

    return a.isValid() ? a : null;
  }

  private static List<NotificationItem> parseNotifications(final JSONObject result)
  {
    try
    {
      JSONArray notifications = result.getJSONArray("notifications");
      final int len = notifications.length();
      final List<NotificationItem> parsed = new ArrayList<NotificationItem>(len);

      if (len == 0)
        return parsed;

      NotificationItem notiItem = null;
      JSONObject msg = null;
      JSONArray args = null;

      for (int i = 0; i < len; i++)
      {
        msg = notifications.getJSONObject(i);
        notiItem = new NotificationItem();
        // A missing revision gives -1 and a missing time gives 0.
        notiItem.notificationNo = JsonReader.getLong(msg, "revision", -1);
        notiItem.senderId = msg.optString("from");
        notiItem.time = JsonReader.getLong(msg, "createdTimeMsec", 0);

        JSONObject template = msg.optJSONObject("template");
        if (template != null)
        {
          notiItem.templateKey = template.optString("locKey");
          args = template.optJSONArray("args");
          if (args != null)
          {
            final int argslen = args.length();
            // The parts array matches args in length and order; a non-object or invalid argument
            // leaves a null slot rather than shifting later ones.
            notiItem.parts = new PartItem[argslen];
            for (int j = 0; j < argslen; j++)
            {
              notiItem.parts[j] = NotificationListParser.parseArg(args.optJSONObject(j));
            }
          }
        }

        notiItem.sender = NotificationListParser.parseArg(msg.optJSONObject("source"));

        JSONObject content = msg.optJSONObject("content");
        if (content != null)
        {
          notiItem.extra = content.optString("actionUri");
          notiItem.read = content.optBoolean("read");
          try
          {
            // iconType arrives as a string: "3" gives a badge count of 3, while an empty or
            // non-numeric value makes parseInt throw and the count falls back to 0.
            notiItem.badgeCount = Integer.parseInt(content.optString("iconType"));
          }
          catch (Exception e)
          {
            notiItem.badgeCount = 0;
          }
        }

        if (notiItem.isValid())
          parsed.add(notiItem);
      }

      return parsed;
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
