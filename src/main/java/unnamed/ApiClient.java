package unnamed;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Runs timeline API requests; the parser reads the JSON envelope and raises API errors.
 */
public final class ApiClient {
    private static final ApiClient instance = new ApiClient();

    public static ApiClient getInstance() {
        return instance;
    }

    public ApiResult execute(HomeSourceType type, HttpUriRequest request, JsonResponseHandler parser, ResponseHandler handler) {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            request.setHeader("User-Agent", "timeline/" + type.name());
            return new ApiResult(client.execute(request, parser));
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    public ApiResult execute(HomeSourceType type, HttpUriRequest request, JsonResponseHandler parser, CancelHandle cancelHandle, ResponseHandler handler) {
        if (cancelHandle != null) {
            cancelHandle.setRequest(request);
        }
        return execute(type, request, parser, handler);
    }

    public ApiCall execute(final HomeSourceType type, final HttpUriRequest request, final JsonResponseHandler parser, final Callback callback, final ResponseHandler handler) {
        final ApiCall call = new ApiCall();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Object value = execute(type, request, parser, handler).value;
                    if (!call.cancelled) {
                        callback.onSuccess(value);
                    }
                } catch (Exception e) {
                    if (!call.cancelled) {
                        callback.onError(e);
                    }
                }
            }
        }).start();
        return call;
    }
}
