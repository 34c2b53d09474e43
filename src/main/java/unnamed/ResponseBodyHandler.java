/*
 * Reads an HTTP response body into a String for LinkPreviewLoader's page info request, wrapping
 * read failures in AppException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

final class ResponseBodyHandler implements ResponseHandler {
	final LinkPreviewLoader owner;
    ResponseBodyHandler(LinkPreviewLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public Object handleResponse(HttpResponse response) {
        InputStream responseStream = null;
        final HttpEntity entity = response.getEntity();

  		try {
			// NetworkUtils opens and reads the body stream; any failure while reading is wrapped
			// in AppException.
			responseStream = NetworkUtils.getResponseStream(response);
			String responseBody = NetworkUtils.readStreamToString(responseStream);
			return responseBody;
		} catch (Exception e) {
			throw new AppException(e);
		} finally {
			// The finally closes the stream and then consumes the entity, even after a successful
			// return. A consumeContent failure throws AppException, which replaces the returned
			// body.
			if (responseStream != null) {
				try {
					responseStream.close();
				} catch (IOException e) {
				}
			}
	        try {
	            if (entity != null) {
	                entity.consumeContent();
	            }
	        } catch (IOException e) {
	            throw new AppException("consumeContent error : " + response, e);
	        }
		}
	}
}
