package unnamed;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Map;

/** Utility class for accessing {@code Map} values. */
public final class MapValues {

  /** Reads the value associated with {@code key}. */
  public static Object getValue(Map dictionary, Object key) {
    // A null map gives null, the same as a missing key.
    return dictionary != null ? dictionary.get(key) : null;
  }

  /** Reads the value associated with {@code key} as a string. */
  public static String getString(Map dictionary, Object key) {
    if (dictionary != null) {
      Object object = dictionary.get(key);
      if (object != null) {
        // Any non-null value is converted with toString(), whatever its type.
        return object.toString();
      }
    }
    return null;
  }

  /**
   * Gets the number associated with {@code key}. If the map has a {@code Number} value, return that
   * value; a {@code String} value is parsed in the default locale's number format.
   */
  private static Number getNumber(Map dictionary, Object key) {

    if (dictionary != null) {
      Object object = dictionary.get(key);
      if (object != null) {
        if (object instanceof Number) {
          return (Number) object;
        } else if (object instanceof String) {
          try {
            String s = (String) object;
            // Uses the default locale and reads only a leading number. In a US locale "1,234"
            // gives 1234 and "12abc" gives 12. On a parse failure the stack trace is printed and
            // null is returned.
            return NumberFormat.getInstance().parse(s);
          } catch (ParseException e) {
            e.printStackTrace();
          }
        }
      }
    }
    return null;
  }

  /** Reads and returns the {@code int} or default value (0) for {@code key} from {@code map}. */
  public static int getInt(Map map, Object key) {
    Number number = getNumber(map, key);
    Integer num;
    if (number == null) {
      num = null;
    } else if (number instanceof Integer) {
      num = (Integer) number;
    } else {
      // intValue truncates and wraps: 3.9 gives 3, and a long beyond the int range wraps.
      num = new Integer(number.intValue());
    }
    // Missing, null, non-numeric and unparsable values all give 0.
    return num == null ? 0 : num;
  }
}
