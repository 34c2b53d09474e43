package unnamed;

import java.io.OutputStream;
import java.net.HttpURLConnection;

/** Posts tracking event uploads. */
final class HttpSender {

    static TrackingUploadResponse send(TrackingUploadRequest request) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) request.url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            try {
                out.write(request.content.getBytes(Event.UTF8));
            } finally {
                out.close();
            }
            int code = conn.getResponseCode();
            return new TrackingUploadResponse(code, code >= 200 && code < 300 ? null : "http status " + code);
        } catch (Exception e) {
            return new TrackingUploadResponse(-1, e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
