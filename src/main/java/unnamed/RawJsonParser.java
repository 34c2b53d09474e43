/*
 * Passes the response JSONObject through unchanged and leaves reading it to the caller; getCoupons
 * and getTopCms use it.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONObject;

final class RawJsonParser implements ResponseParser {

    final LineAtCmsServiceImpl owner;

    RawJsonParser(@NonNull LineAtCmsServiceImpl owner) {
        this.owner = owner;
    }

    @Override
    @NonNull
    public final Object parse(@NonNull JSONObject response) {
        return response;
    }
}
