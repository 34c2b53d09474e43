package unnamed;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

/** The shared download client: thread-safe connections, names resolved through the given resolver. */
public class DefaultApiResponse extends DefaultHttpClient implements ApiResponse {

    public DefaultApiResponse(HostResolverAdapter hostResolver) {
        super(createManager(hostResolver), new BasicHttpParams());
    }

    private static ThreadSafeClientConnManager createManager(HostResolverAdapter hostResolver) {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", hostResolver != null ? new PlainSocketFactory(hostResolver)
                : PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        HttpParams params = new BasicHttpParams();
        return new ThreadSafeClientConnManager(params, registry);
    }
}
