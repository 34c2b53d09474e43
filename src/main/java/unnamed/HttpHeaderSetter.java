/*
 * Puts the headers every API request carries onto an Apache HttpRequest: the mid, language, user
 * agent, gzip acceptance, JSON content type, and a channel token chosen by source type.
 */
package unnamed;

import org.apache.http.HttpRequest;

public final class HttpHeaderSetter
{

    public HttpHeaderSetter()
    {
    }

    public static void setCommonHeaders(HttpRequest httprequest, HomeSourceType homesourcetype)
    {
        httprequest.setHeader("X-Line-Mid", MyHomeHelper.getMyMid());
        httprequest.setHeader("Accept-Language", MyHomeHelper.getLocalizedMidForUser());
        httprequest.setHeader("User-Agent", AppSetup.getAppName());
        httprequest.setHeader("Accept-Encoding", "gzip");
        httprequest.setHeader("Content-Type", "application/json; charset=UTF-8");
        // MYHOME and HOMEAPI send the home key, and every other source type sends the group key.
        switch (homesourcetype)
        {
        default:
            httprequest.setHeader("X-Line-ChannelToken", MyHomeHelper.getMyHomeGroupKey());
            return;

        case MYHOME:
        case HOMEAPI:
            httprequest.setHeader("X-Line-ChannelToken", MyHomeHelper.getMyHomeKey());
            break;
        }
    }
}
