package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns JSON text into objects and back through one converter.
 */
public class JsonMapper {
    public interface Converter {
        Object fromJson(JSONObject json) throws JSONException;

        JSONObject toJson(Object value) throws JSONException;
    }

    private final Converter converter;

    public JsonMapper(Converter converter) {
        this.converter = converter;
    }

    public Object deserialize(String text) throws JSONException {
        return converter.fromJson(new JSONObject(text));
    }

    public String serializeToString(Object value) throws JSONException {
        return converter.toJson(value).toString();
    }
}
