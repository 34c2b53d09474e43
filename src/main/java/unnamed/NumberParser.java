/*
 * Parses numbers from strings, returning the caller's default instead of throwing when the text is
 * empty or does not parse.
 */
package unnamed;

public final class NumberParser
{
  public static long parseLongOrDefault(String paramString, long paramLong)
  {
    Long localLong = null;
    if (StringUtils.isNotEmpty(paramString))
    {
      try
      {
        localLong = Long.valueOf(paramString.trim());
      }
      catch (NumberFormatException localNumberFormatException)
      {
      }
      catch (Exception localException)
      {
      }
    }
    if (localLong == null)
      return paramLong;
    return localLong.longValue();
  }

  /**
   * Unlike parseLongOrDefault, the text is not trimmed, so " 5" returns the default. So does
   * "3000000000", which overflows int.
   */
  public static int parseIntOrDefault(String paramString, int paramInt)
  {
    Integer localInteger = null;
    if (StringUtils.isNotEmpty(paramString))
    {
      try
      {
        localInteger = Integer.valueOf(paramString);
      }
      catch (NumberFormatException localNumberFormatException)
      {
      }
      catch (Exception localException)
      {
      }
    }
    if (localInteger == null)
      return paramInt;
    return localInteger.intValue();
  }
}
