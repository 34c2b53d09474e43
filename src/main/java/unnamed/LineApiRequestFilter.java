/*
 * Image source whose cache key is the token given to the constructor, and whose requests get two
 * identification headers before the base class prepares them.
 */
package unnamed;

import java.io.File;

import jp.quatenex.line.android.common.access.ObsMediaFacade;

import org.apache.http.client.methods.HttpUriRequest;

public class LineApiRequestFilter extends ImageSource
{

    public LineApiRequestFilter(String s)
    {
        mChannelToken = s;
    }

    @Override
    public final String getCacheKey()
    {
        return mChannelToken;
    }

    @Override
    public final HttpUriRequest prepareRequest(HttpUriRequest requestGet, File cacheFile)
    {
        // The headers are added only when NetworkUtils.isRequestToHost accepts the request, so
        // requests to other hosts go out without the key or user name.
        if(NetworkUtils.isRequestToHost(requestGet))
        {
            requestGet.addHeader("X-Line-ChannelToken", MyHomeHelper.getMyHomeKey());
            requestGet.addHeader("X-Line-Application", ObsMediaFacade.getUserName());
        }
        return super.prepareRequest(requestGet, cacheFile);
    }

    private final String mChannelToken;
}
