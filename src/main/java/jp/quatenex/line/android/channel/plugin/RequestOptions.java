/*
 * Parses the first object of a Cordova argument array into the settings of an HTTP request and
 * builds its URL-encoded query string. The constructor throws IllegalArgumentException when that
 * object is missing or url is empty, and it guesses from the URL extension whether the request is
 * for an image. buildQueryString returns null when there are no params and can also set the image
 * flag.
 */
package jp.quatenex.line.android.channel.plugin;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils;

final class RequestOptions {

    String url;
    String method = "GET";
    JSONObject headers;
    JSONObject params;
    String encoding = "UTF-8";
    boolean isImage = false;

    RequestOptions(JSONArray options) {
        JSONObject opts = options.optJSONObject(0);
        if(opts == null) {
            throw new IllegalArgumentException("options is empty");
        }

        // url
        url = opts.optString("url");
        if(StringUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url is empty");
        }

        // method
        String mwthodString = opts.optString("method");
        // Only POST, PUT or DELETE, in any letter case, replace the GET default, so patch or head
        // leaves the method as GET.
        if(mwthodString.matches("(?i)(POST|PUT|DELETE)")) {
            method = mwthodString.toUpperCase();
        }

        // headers
        headers = opts.optJSONObject("headers");

        // params
        params = opts.optJSONObject("params");

        // encoding
        encoding = opts.optString("encoding", encoding);

        // check : image?
        int lastDotIndex = url.lastIndexOf('.');
        if(lastDotIndex != -1) {
            // The extension is everything after the last dot, so "a.jpg?x=1" gives "jpg?x=1",
            // which does not match and is not taken as an image.
            String ext = url.substring(lastDotIndex + 1, url.length());
            if(ext.matches("(?i)(JPG|JPEG|PNG|GIF)")) {
                isImage = true;
            }
        }
    }
    
    final String buildQueryString() throws UnsupportedEncodingException, JSONException {
        if(this.params == null){
            return null;
        }
        StringBuilder params = new StringBuilder(256);
        Iterator<String> it = this.params.keys();
        while(it.hasNext()) {
            String key = it.next();
            String value = this.params.getString(key);
            params.append(key).append("=").append(URLEncoder.encode(value, this.encoding));
            if(it.hasNext()) {
                params.append("&");
            }

            // A params entry named content-type whose value contains "image" also marks the
            // request as an image, so isImage is only settled after this method has run.
            if(key.equalsIgnoreCase("content-type")
                && value.toLowerCase().contains("image")) {
                this.isImage = true;
            }
        }
        return params.toString();
    }

}
