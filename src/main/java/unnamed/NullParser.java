/*
 * Response parser that ignores the body and always yields null; LineAtCmsServiceImpl uses it for
 * logout.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

final class NullParser implements ResponseParser {

    final LineAtCmsServiceImpl owner;

    NullParser(@NonNull LineAtCmsServiceImpl owner) {
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object parse(@NonNull JSONObject response) {
        return null;
    }
}
