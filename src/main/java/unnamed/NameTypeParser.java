/*
 * Parses the result into a ContentItem whose name, tid and type fields are mapped first, then
 * filled with media fields.
 */
package unnamed;

import jp.quatenex.myhome.android.model.Category;
import jp.quatenex.myhome.android.model.ContentItem;

import org.json.JSONObject;

public final class NameTypeParser extends JsonResponseHandler
{
  @Override
  public final Object parse(final JSONObject result)
  {
    return NameTypeParser.parseName(result);
  }

  public static ContentItem parseName(final JSONObject jobj)
  {
    ContentItem item = new ContentItem();
    item.imageUrl = JsonReader.getString(jobj, "name", "");
    item.caption = JsonReader.getString(jobj, "tid", "");
    item.category = EnumParser.parseEnumExact(Category.class, JsonReader.getString(jobj, "type", ""), Category.AC);
    // fillMedia fills this same item, so the cast holds; an invalid item returns null.
    return (ContentItem) ModelParsers.fillMedia(jobj, true, item);
  }
}
