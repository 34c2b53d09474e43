/*
 * Treats the response's "status" field as a success flag, yielding null for 200 and failing for
 * anything else.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

final class StatusParser implements ResponseParser {

    final LineAtCmsServiceImpl owner;

    StatusParser(@NonNull LineAtCmsServiceImpl owner) {
        this.owner = owner;
    }

    @Nullable
    @Override
    public final Object parse(@NonNull JSONObject json) throws JSONException, CmsApiException {
        int status = json.getInt("status");
        if (status != 200) {
            // Any status other than 200 raises SERVER_ERROR with httpStatusCode fixed at 200 and
            // cmsStatusCode -1; a missing status throws JSONException instead.
            throw new CmsApiException(CmsErrorType.SERVER_ERROR, 200, null);
        }
        return null;
    }
}
