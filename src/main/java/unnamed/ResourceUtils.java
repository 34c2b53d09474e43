/*
 * Reads text from app resources: resolving a string reference found inside a value, and reading a
 * raw resource file whole.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ResourceUtils
{
  public static String resolveStringRef(Context paramContext, String paramString)
  {
    int i = paramString.indexOf("@string/");
    if (i >= 0)
    {
      int j = paramContext.getResources().getIdentifier(paramString.substring(i), "strings", paramContext.getPackageName());
      paramString = paramContext.getResources().getString(j);
    }
    return paramString;
  }

  /**
   * Lines are appended with no separator, so a file "a\nb" reads as "ab". The reader is closed in
   * finally, and IOExceptions reach the caller.
   */
  public static String readRawResourceText(Context paramContext, int paramInt)
    throws IOException
  {
    StringBuilder localStringBuilder = new StringBuilder();
    BufferedReader localBufferedReader = null;
    try
    {
      BufferedReader localBufferedReader2 = new BufferedReader(new InputStreamReader(paramContext.getResources().openRawResource(paramInt)));
      localBufferedReader = localBufferedReader2;
      while (true)
      {
        String str = localBufferedReader.readLine();
        if (str == null)
          break;
        localStringBuilder.append(str);
      }
    }
    finally
    {
      if (localBufferedReader != null)
        localBufferedReader.close();
    }
    return localStringBuilder.toString();
  }
}
