package unnamed;

import org.apache.http.client.HttpClient;

/** The HTTP client a download goes through; a download option may swap it per URL. */
public interface ApiResponse extends HttpClient {
}
