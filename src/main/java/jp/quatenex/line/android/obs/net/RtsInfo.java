package jp.quatenex.line.android.obs.net;

import org.json.JSONObject;

/**
 * Answer of the rts_url request for a video: where to stream or fetch it. The JSON gives
 * "url" (download), "streamUrl" and "localUrl" (playback) and "ready".
 */
public final class RtsInfo
{
    private int statusCode;
    private String message;
    private final String url;
    private final String streamUrl;
    private final String localUrl;
    private final boolean ready;

    public RtsInfo(JSONObject json, int statusCode)
    {
        this.statusCode = statusCode;
        url = json == null ? null : json.optString("url", null);
        streamUrl = json == null ? null : json.optString("streamUrl", null);
        localUrl = json == null ? null : json.optString("localUrl", null);
        ready = json != null && json.optBoolean("ready", true);
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    public void setStatusCode(int statusCode)
    {
        this.statusCode = statusCode;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getUrl()
    {
        return url;
    }

    public String getStreamUrl()
    {
        return streamUrl;
    }

    public String getLocalUrl()
    {
        return localUrl;
    }

    public boolean isReady()
    {
        return ready;
    }

    /** A 200 answer that carried JSON. */
    public boolean isSuccess()
    {
        return statusCode == 200 && (url != null || streamUrl != null || localUrl != null);
    }
}
