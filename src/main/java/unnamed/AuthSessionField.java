/*
 * Enum of the two fields of an auth session record, authUrl and sessionId, each pairing a short
 * field id with the name used for it on the wire.
 */
package unnamed;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum AuthSessionField {

  AUTH_URL((short)1, "authUrl"),
  SESSION_ID((short)2, "sessionId");

  private static final Map nameLookup = new HashMap();

  private final short code;
  private final String wireName;

  /**
   * Runs once at class load and maps each constant's wire name to the constant in nameLookup; two
   * constants sharing a name would leave only the later one.
   */
  static
  {
    AuthSessionField[] values = EnumSet.allOf(AuthSessionField.class).toArray(new AuthSessionField[0]);
    int count = values.length;
    for (int i = 0; i < count; ++i) {
      AuthSessionField enumeration = values[i];
      nameLookup.put(enumeration.wireName, enumeration);
    }
  }

  private AuthSessionField(short code, String wireName)
  {
    this.code = code;
    this.wireName = wireName;
  }
}
