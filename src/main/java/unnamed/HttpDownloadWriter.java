package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Fetches one URL over HTTP, either into a file (setFile) or as a stream (getStream), reporting
 * progress to the listener. A resumable writer continues a partly written file with a Range header.
 */
public class HttpDownloadWriter extends AbstractCancellable implements DownloadWriter {

    private final String url;
    private final Object key;
    private final ByteProgressListener listener;
    private final boolean resumable;
    private ApiResponse client;
    private HostResolverAdapter hostResolver;
    private volatile InputStream stream;
    private boolean rangeHonoured;
    private IOException reportedError;

    public HttpDownloadWriter(String url, Object key, ByteProgressListener listener) {
        this(url, key, listener, false);
    }

    public HttpDownloadWriter(String url, Object key, ByteProgressListener listener, boolean resumable) {
        this.url = url;
        this.key = key;
        this.listener = listener;
        this.resumable = resumable;
    }

    public final void setMemoryCache(ApiResponse client) {
        this.client = client;
    }

    public final void setHostResolver(HostResolverAdapter hostResolver) {
        this.hostResolver = hostResolver;
    }

    public final String getUrl() {
        return url;
    }

    public final Object getKey() {
        return key;
    }

    protected void onResponseHeaders(Header[] headers) {
    }

    protected HttpStatusException handleHttpStatus(HttpStatusException ex, File cache) {
        return ex;
    }

    protected HttpUriRequest prepareRequest(HttpUriRequest request, Object key, File cache) {
        return request;
    }

    protected void onDownloadError(IOException e) {
    }

    protected void onDownloadStart() {
    }

    private HttpEntity execute(File file, long offset) throws IOException {
        if (client == null) {
            client = new DefaultApiResponse(hostResolver);
        }
        HttpUriRequest request = new HttpGet(url);
        if (offset > 0) {
            request.addHeader("Range", "bytes=" + offset + "-");
        }
        request = prepareRequest(request, key, file);
        onDownloadStart();
        HttpResponse response;
        try {
            response = client.execute(request);
        } catch (IOException e) {
            reportedError = e;
            onDownloadError(e);
            throw e;
        }
        int status = response.getStatusLine().getStatusCode();
        rangeHonoured = status == HttpStatus.SC_PARTIAL_CONTENT;
        if (status < 200 || status >= 300) {
            if (response.getEntity() != null) {
                response.getEntity().consumeContent();
            }
            HttpStatusException ex = new HttpStatusException();
            ex.statusCode = status;
            throw handleHttpStatus(ex, file);
        }
        onResponseHeaders(response.getAllHeaders());
        return response.getEntity();
    }

    @Override
    public void setFile(File file) {
        long offset = resumable && file.isFile() ? file.length() : 0L;
        OutputStream out = null;
        InputStream in = null;
        try {
            HttpEntity entity = execute(file, offset);
            if (offset > 0 && !rangeHonoured) {
                offset = 0L;
            }
            final long total = entity.getContentLength() < 0 ? -1L : offset + entity.getContentLength();
            in = entity.getContent();
            stream = in;
            out = new FileOutputStream(file, offset > 0);
            byte[] buffer = new byte[8192];
            long loaded = offset;
            int n;
            while ((n = in.read(buffer)) != -1) {
                throwIfCancelled();
                out.write(buffer, 0, n);
                loaded += n;
                if (listener != null) {
                    listener.onProgress(new Progress(loaded, total));
                }
            }
        } catch (IOException e) {
            if (e != reportedError) {
                onDownloadError(e);
            }
            throw sneakyThrow(e);
        } catch (Exception e) {
            throw sneakyThrow(e);
        } finally {
            IoHelper.closeQuietly(out);
            IoHelper.closeQuietly(in);
            stream = null;
        }
    }

    @Override
    public void setStream(InputStream stream) {
        this.stream = null;
        IoHelper.closeQuietly(stream);
    }

    @Override
    public InputStream getStream() {
        try {
            stream = execute(null, 0L).getContent();
            return stream;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        IoHelper.closeQuietly(stream);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final class Progress implements DownloadProgress {
        private final long loaded;
        private final long total;

        Progress(long loaded, long total) {
            this.loaded = loaded;
            this.total = total;
        }

        @Override
        public long getLoadedBytes() {
            return loaded;
        }

        @Override
        public long getTotalBytes() {
            return total;
        }
    }
}
