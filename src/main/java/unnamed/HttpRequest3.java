package unnamed;

import java.net.URL;

/** A tracking event upload: the JSON content posted to the event URL. */
final class HttpRequest3 {
    final URL url;
    final String content;

    HttpRequest3(URL url, String content) {
        this.url = url;
        this.content = content;
    }
}
