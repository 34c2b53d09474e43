package unnamed;

import java.net.URL;
import java.util.Map;

/**
 * A request as HttpClient sent it.
 */
public final class HttpClientRequest {
    public final URL url;
    public final String method;
    public final Map headers;

    public HttpClientRequest(URL url, String method, Map headers) {
        this.url = url;
        this.method = method;
        this.headers = headers;
    }

    /** Sent through HttpClient, so it names no talk session endpoint and never needs long polling. */
    public ServiceEndpoint getServiceEndpoint() {
        return null;
    }

    public boolean isLongPollingRequired() {
        return false;
    }

    /** HttpClient reports failures to the callbacks given to send; nothing more listens here. */
    public void onError(Exception e) {
    }
}
