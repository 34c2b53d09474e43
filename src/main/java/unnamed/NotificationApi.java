/*
 * Builds GET requests for the notification list and the badge count against the timeline host, and
 * runs them through the shared ApiClient with the TIMELINE source type. The two fetch methods pass
 * a Callback supplied by the caller and return the ApiCall. getBadgeCount returns the parsed count
 * directly.
 */
package unnamed;

import org.apache.http.client.methods.HttpGet;

public final class NotificationApi
{
    private static HomeSourceType service;

    static
    {
        service = HomeSourceType.TIMELINE;
    }

    public static ApiCall fetchNotifications(long paramLong, Callback paramCallback)
    {
        QueryStringBuilder localQueryStringBuilder = new QueryStringBuilder();
        // Only the revision parameter is sent; fetchLatestNotifications leaves out the query
        // entirely.
        localQueryStringBuilder.addLong("revision", paramLong);
        HttpGet localHttpGet = new HttpGet(buildUrl("/napi/v1/nc/fetch/notifications.json", localQueryStringBuilder.buildQuery()));
        NotificationListParser localNotificationListParser = new NotificationListParser();
        return ApiClient.getInstance().execute(service, localHttpGet, localNotificationListParser, paramCallback, new ResponseHandler());
    }

    public static ApiCall fetchLatestNotifications(Callback paramCallback)
    {
        HttpGet localHttpGet = new HttpGet(buildUrl("/napi/v1/nc/fetch/notifications.json", null));
        NotificationListParser localNotificationListParser = new NotificationListParser();
        return ApiClient.getInstance().execute(service, localHttpGet, localNotificationListParser, paramCallback, new ResponseHandler());
    }

    public static int getBadgeCount()
    {
        HttpGet localHttpGet = new HttpGet(buildUrl("/napi/v1/nc/badge/count.json", null));
        TypedValueParser localTypedValueParser = new TypedValueParser("count", Integer.class, null);
        // The parsed value must be a non-null Integer, since the cast is unboxed into the int
        // return value and a null would throw NullPointerException.
        return (Integer) ApiClient.getInstance().execute(service, localHttpGet, localTypedValueParser, new ResponseHandler()).value;
    }

    /**
     * Joins host, path and optional query in a pooled StringBuilder. toString copies the text
     * before release hands the builder back, so reusing the builder cannot alter the returned URL.
     * A null query adds nothing.
     */
    private static final String buildUrl(String path, String query)
    {
        StringBuilder localStringBuilder = StringBuilderPool.getInstance().obtain();
        MyHomeConfig.getInstance();
        String url = localStringBuilder.append(MyHomeConfig.getTimelineHost()).append(path).append(query == null ? "" : query).toString();

        StringBuilderPool.getInstance().release(localStringBuilder);
        return url;
    }
}
