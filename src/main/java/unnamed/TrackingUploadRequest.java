package unnamed;

import java.net.URL;

/** A tracking event upload: the JSON content posted to the event URL. */
final class TrackingUploadRequest {
    final URL url;
    final String content;

    TrackingUploadRequest(URL url, String content) {
        this.url = url;
        this.content = content;
    }
}
