/*
 * Enum of the two fields of a user age record, authUrl and userAgeType, each with a short field id
 * and its wire name.
 */
package unnamed;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum UserAgeField {

  AUTH_URL((short)1, "authUrl"),
  USER_AGE_TYPE((short)2, "userAgeType");

  private static final Map nameLookup = new HashMap();

  private final short code;
  private final String wireName;

  /**
   * Runs once at class load and fills nameLookup with each constant keyed by its wire name.
   */
  static
  {
    UserAgeField[] values = EnumSet.allOf(UserAgeField.class).toArray(new UserAgeField[0]);
    int count = values.length;
    for (int i = 0; i < count; ++i) {
      UserAgeField enumeration = values[i];
      nameLookup.put(enumeration.wireName, enumeration);
    }
  }

  private UserAgeField(short code, String wireName)
  {
    this.code = code;
    this.wireName = wireName;
  }
}
