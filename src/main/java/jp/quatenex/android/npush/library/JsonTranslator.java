package jp.quatenex.android.npush.library;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** A packet body is the UTF-8 text of one JSON object. */
public final class JsonTranslator {

    private JsonTranslator() {
    }

    public static byte[] toBytes(JSONObject json) {
        return json != null ? json.toString().getBytes(StandardCharsets.UTF_8) : null;
    }

    public static JSONObject toJson(byte[] bytes) throws JSONException {
        return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
    }
}
