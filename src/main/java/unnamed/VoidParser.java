/*
 * Discards the response and yields null; LineAtCmsServiceImpl uses it for notifyProfileImage,
 * where only success or failure is reported.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

final class VoidParser implements ResponseParser {

    final LineAtCmsServiceImpl owner;

    VoidParser(@NonNull LineAtCmsServiceImpl owner) {
        this.owner = owner;
    }

    @Nullable
    @Override
    public final Object parse(@NonNull JSONObject json) {
        return null;
    }
}
