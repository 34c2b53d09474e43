/*
 * Reads the required "samplingRate" number from a measure response and wraps it in a
 * PositiveFloat.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.linecorp.lineat.android.nw.cms.model.PositiveFloat;

import org.json.JSONException;
import org.json.JSONObject;

final class SamplingRateParser implements ResponseParser {

    final LineAtCmsServiceImpl owner;

    SamplingRateParser(@NonNull LineAtCmsServiceImpl owner) {
        this.owner = owner;
    }

    @Override
    @NonNull
    public final Object parse(@NonNull JSONObject json) throws JSONException {
        // A missing or non-numeric value throws JSONException; the double is narrowed to float, so
        // 0.1 becomes the nearest float.
        float samplingRate = (float) json.getDouble("samplingRate");
        return new PositiveFloat(samplingRate);
    }
}
