/*
 * Reads one field of the result, named by key, as a value of the configured boxed type, with an
 * optional default used when the read fails. The type, key and default are fixed per instance at
 * construction.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class TypedValueParser extends JsonResponseHandler
{
  private final String key;

  private final Class valueClass;

  private final Object defaultValue;

  public TypedValueParser(final String key, Class valueClass, Object defaultValue)
  {
    this.key = key;
    this.valueClass = valueClass;
    this.defaultValue = defaultValue;
  }

  @Override
  public final Object parse(JSONObject result)
  {
    try
    {
      try
      {
        if (valueClass == Boolean.class)
          return (result.getBoolean(this.key)) ? true : false;
        else if (valueClass == String.class)
          return JsonReader.getStringValue(result, key);
        else if (valueClass == Integer.class)
          return JsonReader.getInteger(result, key);
        else if (valueClass == Long.class)
          return JsonReader.getLongValue(result, key);
        else if (valueClass == Float.class)
          return JsonReader.getFloat(result, key);
        else if (valueClass == Double.class)
          return JsonReader.getDouble(result, key);
      }
      catch (JSONException e)
      {
        // Only read failures fall back to the default, and only a non-null default can be used;
        // otherwise the JSONException propagates unchecked.
        if (this.defaultValue != null)
          return this.defaultValue;
        else
          throw e;
      }

      // An unsupported class throws even when a default is set, since this lies outside the inner
      // catch.
      throw new UnsupportedOperationException("illegal value class : " + valueClass.getSimpleName());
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
