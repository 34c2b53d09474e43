/*
 * Chooses the transport for an OBS URL and creates it. selectRequestType returns forcedType when
 * it is set and differs from the requested type. Otherwise it returns AsLEGY only when all of
 * these hold: the request is not already asking for AsLEGY, at least one LEGY flag is on, the
 * object type is not video, file or audio, and the URL host maps to a RequestType whose own flag
 * is on. Every other case gives the fallback, or HttpURLConnection when there is none.
 */
package jp.quatenex.line.android.obs.net;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import unnamed.RequestType;
import unnamed.ServerInfoBase;
import unnamed.ServerManagerHolder;

public final class ObsRequestFactory
{
    public static ConnectionType forcedType = null;

    public static ConnectionType selectRequestType(String url, ConnectionType requestedType, ConnectionType fallbackType, ObjectType objectType)
    {
        // A forcedType equal to the requested type is ignored, and the normal selection runs.
        if ((forcedType != null) && (forcedType != requestedType))
        {
            return forcedType;
        }
        boolean eligible = true;
        if (requestedType == ConnectionType.AsLEGY)
        {
            eligible = false;
        }
        else if (ConnectionType.AsLEGY == ConnectionType.AsLEGY)
        {
            ServerInfoBase serverInfo = ServerManagerHolder.getInstance().serverInfo;
            // True when any one of the five flags is set.
            boolean allEnabled = (serverInfo.legyObsEnabled) || (serverInfo.legyCdnObsEnabled) || (serverInfo.legyCdnStickerEnabled) || (serverInfo.legyCdnProfileEnabled) || (serverInfo.legyCdnShopEnabled);
            if (!allEnabled)
                eligible = false;
            else if (objectType != null)
            {
                switch (objectType)
                {
                case OBJECTTYPE_VIDEO:
                case OBJECTTYPE_FILE:
                case OBJECTTYPE_AUDIO:
                    eligible = false;
                }
            }
        }
        if (eligible)
        {
            try
            {
                URL parsed = new URL(url);
                RequestType rt = ServerManagerHolder.getInstance().getRequestType(parsed.getHost());
                ServerInfoBase serverInfo = ServerManagerHolder.getInstance().serverInfo;
                // Each flag admits only its own RequestType, e.g. CDN_STICKER needs
                // legyCdnStickerEnabled even when legyObsEnabled is on.
                if (((serverInfo.legyObsEnabled) && (rt == RequestType.OBS)) ||
                        ((serverInfo.legyCdnObsEnabled) && (rt == RequestType.CDN_OBS)) ||
                        ((serverInfo.legyCdnStickerEnabled) && (rt == RequestType.CDN_STICKER)) ||
                        ((serverInfo.legyCdnProfileEnabled) && (rt == RequestType.CDN_PROFILE)) ||
                        ((serverInfo.legyCdnShopEnabled) && (rt == RequestType.CDN_SHOP)))
                    return ConnectionType.AsLEGY;
            }
            catch (MalformedURLException e)
            {
            }
        }
        if (fallbackType == null)
            return ConnectionType.HttpURLConnection;
        return fallbackType;
    }

    public static ObsConnection createRequest(String url, boolean httpsUpgrade, ConnectionType requestType)
        throws IOException
    {
        ObsConnection transport;
        switch (requestType)
        {
        case HttpSocket:
            transport = new SocketHttpRequest();
            break;
        case HttpURLConnection:
            transport = new UrlConnectionHttpRequest();
            break;
        case AsLEGY:
            transport = new LegyHttpRequest();
            break;
        default:
            throw new AssertionError("Invalid requestType: " + requestType);
        }

        // The URL is applied after construction. Errors from setOption reach the caller, and an
        // unlisted type raises AssertionError.
        transport.setOption(url, httpsUpgrade);
        return transport;
    }
}
