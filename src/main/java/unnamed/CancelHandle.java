package unnamed;

import org.apache.http.client.methods.HttpUriRequest;

public class CancelHandle {
    private volatile boolean cancelled;
    private HttpUriRequest request;

    public synchronized void setRequest(HttpUriRequest request) {
        this.request = request;
        if (cancelled) {
            request.abort();
        }
    }

    public synchronized void cancel() {
        cancelled = true;
        if (request != null) {
            request.abort();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
