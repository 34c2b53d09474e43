/*
 * Performs one blocking HTTP request described by RequestOptions and returns a JSONObject holding
 * responseCode and response. GET parameters go into the URL's query string and POST parameters
 * into a form-encoded body, and custom headers are copied from a JSON object. A 200 body comes
 * back as text in the requested encoding, or as Base64 for images, and any other status returns
 * the status message. Network failures propagate as IOException.
 */
package jp.quatenex.line.android.channel.plugin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.codec.binary.Base64;

final class JsonHttpClient
{
    static JSONObject execute(final RequestOptions options) throws IOException, JSONException
    {
        JSONObject result = null;
        String urlStr = options.url;
        // generate query string from params when GET request
        if (options.method.equals("GET") && options.params != null)
        {
            urlStr += "?" + options.buildQueryString();
        }
        URL url = new URL(urlStr);
        // setFollowRedirects is static, so it changes redirect handling for every
        // HttpURLConnection in the process, not only this one.
        HttpURLConnection.setFollowRedirects(true);
        HttpURLConnection connection = null;
        InputStream is = null;
        try
        {
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setRequestMethod(options.method);
            // Connecting and reading each time out after 5000 ms, which surfaces as an IOException
            // subclass.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Headers must be set before the output stream is opened, because HttpURLConnection
            // rejects request properties once it is connected.
            setRequestHeaders(connection, options.headers);
            // Set POST parameters
            if (options.method.equals("POST"))
            {
                connection.setDoOutput(true);
                // This Content-Type is set after the custom headers, so it replaces any
                // Content-Type passed in options.headers.
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
                // writeBytes keeps only the low byte of each char, so the query string must
                // already be ASCII, as URL-encoded text is.
                dos.writeBytes(options.buildQueryString());
                dos.flush();
            }

            // Asking for the status code sends the request. The result object is created only
            // after a status arrives, so an earlier failure throws instead of returning JSON.
            int responseCode = connection.getResponseCode();
            result = new JSONObject();
            result.put("responseCode", responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK)
            {
                is = connection.getInputStream();
                if (options.isImage)
                {
                    result.put("response", readStream(is));
                }
                else
                {
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // whole body as one token. An empty body has no token and maps to "".
                    Scanner scanner = new Scanner(is, options.encoding).useDelimiter("\\A");
                    result.put("response", scanner.hasNext() ? scanner.next() : "");
                }
            }
            else
            {
                // For any code other than 200, including other 2xx codes such as 201, the body is
                // not read and only the reason phrase is stored.
                result.put("response", connection.getResponseMessage());
            }
        }
        finally
        {
            // Cleanup runs even when reading throws; the stream is closed before the connection is
            // released.
            if (is != null)
            {
                is.close();
            }
            if (connection != null)
            {
                connection.disconnect();
            }
        }
        return result;
    }

    private static void setRequestHeaders(HttpURLConnection connection, JSONObject headers)
            throws JSONException
    {
        if (headers != null) {
            for (Iterator iterator = headers.keys(); iterator.hasNext();)
            {
                String key = (String)iterator.next();
                String value = headers.getString(key);
                connection.setRequestProperty(key, value);
            }
        }
    }

    // reads the whole stream and returns it Base64-encoded, or "" on read failure
    private static String readStream(InputStream is)
    {
        byte[] bytes = null;
        ByteArrayOutputStream os = null;

        try
        {
            os = new ByteArrayOutputStream(1024);

            byte[] buffer = new byte[1024];
            int length;

            // read returns -1 only at the end of the stream, so the loop copies every chunk of up
            // to 1024 bytes.
            while ((length = is.read(buffer)) >= 0)
            {
                os.write(buffer, 0, length);
            }

            bytes = os.toByteArray();
        }
        catch (IOException e)
        {
            bytes = null;
        }
        finally
        {
            if (os != null)
            {
                try
                {
                    os.close();
                }
                catch (IOException e1)
                {
                    e1.printStackTrace();
                }
            }
        }

        String result = "";
        try
        {
            // Every Java runtime must support UTF-8, so the catch below does not fire. Base64
            // output is ASCII, so the charset does not change the text.
            result = bytes != null ? new String(Base64.encodeBase64(bytes), "UTF-8") : "";
        }
        catch (UnsupportedEncodingException e)
        {

        }

        return result;
    }
}
