/*
 * Reads a whole stream into a string and tests a string for HTML start and end tags.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public final class StreamUtils
{
    /**
     * Lines are joined without their line breaks, so "a\nb" reads as "ab". An IOException,
     * including an unsupported charset name, stops reading and returns whatever text was read so
     * far, possibly "".
     */
    public static String readStream(InputStream inputStream, String charset)
    {
        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;
        StringBuffer buffer = new StringBuffer("");
        String line;
        try
        {
            reader = new InputStreamReader(inputStream, charset);
            bufferedReader = new BufferedReader(reader);
            while ((line = bufferedReader.readLine()) != null)
                buffer.append(line);
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        finally
        {
            if (reader != null)
                try
                {
                    reader.close();
                }
                catch (Exception exception) { }
            if (bufferedReader != null)
                try
                {
                    bufferedReader.close();
                }
                catch (Exception exception) { }
        }
        return buffer.toString();
    }

    public static boolean isHtml(String html)
    {
        // Lowercases with the English locale and needs both "<html" and "</html>" somewhere in the
        // string: "<HTML><body></body></HTML>" is true, "<html>" alone is false, and null or empty
        // is false.
        return !TextUtils.isEmpty(html) && html.toLowerCase(Locale.ENGLISH).contains("<html") && html.toLowerCase(Locale.ENGLISH).contains("</html>");
    }
}
