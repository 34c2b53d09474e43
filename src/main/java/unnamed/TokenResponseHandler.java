/*
 * Reads an HTTP response body into a String for HttpRequestExecutor, as used by
 * getTokenForHomeOrCafe. Any failure while reading is wrapped in AppException. The finally block
 * closes the stream and consumes the entity so its resources are released.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

final class TokenResponseHandler implements ResponseHandler
{
    final ChannelTokenManager manager;
    
    TokenResponseHandler(final ChannelTokenManager manager) {
        this.manager = manager;
    }
    
    @Override
    public final Object handleResponse(final HttpResponse response) {
        InputStream inputStream = null;
        final HttpEntity entity = response.getEntity();
        try {
            try {
                inputStream = NetworkUtils.getResponseStream(response);
                return NetworkUtils.readStreamToString(inputStream);
            }
            catch (Exception ex) {
                throw new AppException(ex);
            }
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException ex2) {}
            }
            try {
                if (entity != null) {
                    entity.consumeContent();
                }
            }
            catch (IOException ex3) {
                final String string = "consumeContent error : " + response;
                throw new AppException(string, ex3);
            }
        }
    }
}
