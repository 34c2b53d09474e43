/*
 * Looks up the advertising ID through LineApi and answers the Cordova callback with a JSON object.
 * When the lookup returns a pair, the object holds success true, advertisingId and tracking; when
 * it returns null, it holds only success false.
 */
package jp.quatenex.line.android.channel.plugin;

import android.util.Pair;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

final class AdvertisingIdTask implements Runnable {
    final LineApi lineApi;
    final CallbackContext callbackContext;
    
    AdvertisingIdTask(LineApi lineApi, CallbackContext callbackContext) {
        super();
        this.lineApi = lineApi;
        this.callbackContext = callbackContext;
    }
    
    @Override
    public final void run() {
        try {
            Pair info = LineApi.getAdvertisingIdInfo(this.lineApi.cordova.getActivity());
            if(info != null) {
                String advertisingId = (String)info.first;
                // The pair holds the ID string first and the tracking flag second; unboxing the
                // second element assumes it is a non-null Boolean.
                boolean tracking = ((Boolean)info.second).booleanValue();
                JSONObject result = new JSONObject();
                result.put("success", true);
                result.put("advertisingId", advertisingId);
                result.put("tracking", tracking);
                this.callbackContext.success(result);
            }
            else {
                JSONObject result = new JSONObject();
                result.put("success", false);
                this.callbackContext.success(result);
            }
        }
        catch(JSONException e) {
        }
    }
}
