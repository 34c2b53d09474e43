package unnamed;

import java.net.URL;
import java.util.Map;

/**
 * A request as HttpClient sent it.
 */
public final class HttpRequest2 {
    public final URL url;
    public final String method;
    public final Map headers;

    public HttpRequest2(URL url, String method, Map headers) {
        this.url = url;
        this.method = method;
        this.headers = headers;
    }
}
