package unnamed;

import java.io.IOException;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Runs one blocking HTTP request and hands the response to the handler.
 */
public class HttpRequestExecutor {

    public Object execute(RequestType type, HttpUriRequest request, boolean useCache, ResponseHandler handler) throws IOException {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            return client.execute(request, handler);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
