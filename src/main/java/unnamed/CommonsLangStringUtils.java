/*
 * Null-safe string helpers: tests for empty and blank strings, and joining an array's elements
 * with a separator into one string. Each method is static and keeps no state.
 */
package unnamed;

public final class CommonsLangStringUtils
{
  public static boolean isEmpty(String paramString)
  {
    return (paramString == null) || (paramString.length() == 0);
  }

  /**
   * Null, empty, or every character whitespace per Character.isWhitespace gives true; for example
   * " \t" is blank, while " a " is not.
   */
  public static boolean isBlank(String paramString)
  {
    if ((paramString == null) || (paramString.length() == 0))
      return true;
    int i = paramString.length();
    for (int j = 0; j < i; j++)
      if (!Character.isWhitespace(paramString.charAt(j)))
        return false;
    return true;
  }

  /**
   * Returns null for a null array and "" for an empty one. A null separator counts as "", and null
   * elements add nothing, so {"a", null, "b"} joined with "," gives "a,,b".
   */
  public static String join(Object[] paramArrayOfObject, String paramString)
  {
    String str = null;
    if (paramArrayOfObject != null)
    {
      int i = paramArrayOfObject.length;
      if (paramArrayOfObject != null)
      {
        if (paramString == null)
          paramString = "";
        int j = -0 + i;
        if (j <= 0)
        {
          str = "";
        }
        else
        {
          // capacity estimated from the first element's length
          int k = j * ((paramArrayOfObject[0] == null ? 16 : paramArrayOfObject[0].toString().length()) + paramString.length());
          // With 3 elements, first element "ab" and separator ", ", the size hint is 3 * (2 + 2) =
          // 12; the buffer still grows past it if later elements are longer.
          StringBuffer localStringBuffer = new StringBuffer(k);
          for (int m = 0; m < i; m++)
          {
            if (m > 0)
              localStringBuffer.append(paramString);
            if (paramArrayOfObject[m] != null)
              localStringBuffer.append(paramArrayOfObject[m]);
          }
          str = localStringBuffer.toString();
        }
      }
    }
    return str;
  }
}
