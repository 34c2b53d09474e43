package jp.quatenex.line.android.model;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a scene document's "scenes": the image regions it draws ("draws") and its touch areas ("listeners").
 */
public final class Scene {
    public final String name;
    public final List<SceneImage> images = new ArrayList<>();
    public final List<SceneListener> listeners = new ArrayList<>();

    private Scene(String name) {
        this.name = name;
    }

    public static Scene fromJson(String name, JSONObject json) throws JSONException {
        Scene scene = new Scene(name);
        JSONArray draws = json.getJSONArray("draws");
        for (int i = 0; i < draws.length(); i++) {
            JSONObject draw = draws.getJSONObject(i);
            int x = draw.getInt("x");
            int y = draw.getInt("y");
            scene.images.add(new SceneImage(draw.getString("image"), new Rect(x, y, x + draw.getInt("w"), y + draw.getInt("h"))));
        }
        JSONArray listeners = json.optJSONArray("listeners");
        for (int i = 0; listeners != null && i < listeners.length(); i++) {
            JSONObject listener = listeners.getJSONObject(i);
            JSONArray params = listener.getJSONArray("params");
            int[] area = new int[params.length()];
            for (int k = 0; k < area.length; k++) {
                area[k] = params.getInt(k);
            }
            scene.listeners.add(new SceneListener(SceneListener.Type.fromType(listener.getString("type")), listener.getString("action"), area));
        }
        return scene;
    }
}
