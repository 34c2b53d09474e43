/*
 * Request filter that marks itself as passthrough and returns each request unchanged, ignoring the
 * extra object and the file.
 */
package unnamed;

import java.io.File;

import org.apache.http.client.methods.HttpUriRequest;

public final class PassthroughRequestFilter extends BaseRequestFilter
{

    public PassthroughRequestFilter()
    {
        passthrough = true;
    }

    @Override
    public final HttpUriRequest filterRequest(HttpUriRequest httpurirequest, Object obj, File file)
    {
        return httpurirequest;
    }
}
