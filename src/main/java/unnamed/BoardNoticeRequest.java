package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One GET to the notice server for a board's notices, new count and app info.
 */
public class BoardNoticeRequest {
    private JsonMapper jsonMapper;
    private String boardKey;

    public void setJsonMapper(JsonMapper jsonMapper) {
        this.jsonMapper = jsonMapper;
    }

    public void setBoardKey(String boardKey) {
        this.boardKey = boardKey;
    }

    public NoticeCallbackErrorResult request(String url) {
        HttpURLConnection connection = null;
        try {
            String full = url + (url.indexOf('?') < 0 ? "?" : "&") + "boardKey=" + boardKey;
            connection = (HttpURLConnection) new URL(full).openConnection();
            connection.setConnectTimeout(LineNoticeConfig.getTimeout());
            connection.setReadTimeout(LineNoticeConfig.getTimeout());
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                return new NoticeCallbackErrorResult(null, new NoticeException(NoticeErrorType.SERVER_ERROR, "status " + status));
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return new NoticeCallbackErrorResult(jsonMapper.deserialize(out.toString("UTF-8")), null);
        } catch (org.json.JSONException e) {
            return new NoticeCallbackErrorResult(null, new NoticeException(NoticeErrorType.PARSE_ERROR, e.getMessage()));
        } catch (Exception e) {
            return new NoticeCallbackErrorResult(null, new NoticeException(NoticeErrorType.NETWORK_ERROR, String.valueOf(e.getMessage())));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
