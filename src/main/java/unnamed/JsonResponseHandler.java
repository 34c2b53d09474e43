/*
 * Reads an HTTP response body as a JSON envelope of code, message and result, turns non-zero codes
 * into exceptions and hands the result object to the subclass's parse. The stream and response are
 * closed on every path, and JSON errors surface as RuntimeException.
 */
package unnamed;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseHandler implements ResponseHandler
{
  @Override
  public final Object handleResponse(final HttpResponse response)
  {
    JSONObject resobj = null;
    Object job = null;

    InputStream in = null;
    try
    {
      in = NetworkUtils.getResponseStream(response);
      String jsonstr = NetworkUtils.readStreamToString(in);
      resobj = new JSONObject(jsonstr);
      int code = resobj.getInt("code");
      String message = resobj.getString("message");

      // Forced-update and maintenance codes are checked before the generic non-zero case, so they
      // get their own exception types with the result attached.
      if (ForcedUpdateException.isForcedUpdate(code))
        throw new ForcedUpdateException(code, message, (resobj.isNull("result")) ? null : resobj.getJSONObject("result"));
      else if (MaintenanceException.isMaintenance(code))
        throw new MaintenanceException(code, message, (resobj.isNull("result")) ? null : resobj.getJSONObject("result"));
      else if (code != 0)
        throw new ApiException(code, message);

      // AlwaysTrueParser does not read the result body
      if (this.getClass() == AlwaysTrueParser.class)
        job = this.parse(null);
      else if (!resobj.isNull("result"))
        job = this.parse(resobj.getJSONObject("result"));
    }
    catch (JSONException e)
    {
      throw new RuntimeException(e);
    }
    finally
    {
      IoUtils.closeQuietly(in);
      ResponseUtils.closeResponse(response);
    }

    // Null when the code is 0 but the result is null or absent, except for AlwaysTrueParser.
    return job;
  }

  public abstract Object parse(JSONObject result);
}
