/*
 * Maps each age category to a string code and back; the static block indexes every constant by
 * code so fromCode can resolve stored strings with one map lookup.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum AgeType
{
  NOT_YET_CHECKED("-1"),
  UNKNOWN("0"),
  UNDER18("1"),
  OVER18("2"),
  SKIPPED("3");

  private static final Map<String, AgeType> typesByCode = new HashMap<String, AgeType>();
  private final String code;

  static
  {
    AgeType[] ageTypes = values();

    for (AgeType ageType : ageTypes)
      typesByCode.put(ageType.code, ageType);
  }

  private AgeType(String code)
  {
    this.code = code;
  }

  public final String getCode()
  {
    return this.code;
  }

  public static AgeType fromCode(String code)
  {
    if (typesByCode.containsKey(code)) {
      return typesByCode.get(code);
    }
    // Unknown or null codes fall back to NOT_YET_CHECKED instead of failing.
    return NOT_YET_CHECKED;
  }
}
