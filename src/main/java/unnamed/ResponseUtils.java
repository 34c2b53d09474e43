package unnamed;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public final class ResponseUtils {
    /**
     * Releases the response's connection; errors while doing so are ignored.
     */
    public static void closeResponse(HttpResponse response) {
        HttpEntity entity = response == null ? null : response.getEntity();
        if (entity != null) {
            try {
                entity.consumeContent();
            } catch (IOException e) {
            }
        }
    }
}
