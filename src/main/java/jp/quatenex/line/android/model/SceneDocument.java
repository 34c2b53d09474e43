/*
 * Parses a JSON scene description into one canvas and three maps of scenes, actions and image
 * regions, each keyed by its JSON object key. The only constructor is private, so parse is the
 * only way to build an instance. parse fills the maps while it reads the input. It checks that
 * canvas sizes are positive, that initialScene is not empty, and that each image region starts at
 * a non-negative position and has a positive size. If any check fails, no document is returned.
 */
package jp.quatenex.line.android.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils;

public final class SceneDocument {
    /**
     * The public maps below are plain HashMaps that parse fills and then hands out, so callers can
     * still modify them after parsing.
     */
    public final SceneCanvas canvas;
    public final Map<String, Scene> scenes;
    public final Map<String, Action> actions;
    public final Map<String, ImageRegion> images;

    private SceneDocument(SceneCanvas canvas) {
        this.canvas = canvas;
        this.scenes = new HashMap<>();
        this.actions = new HashMap<>();
        this.images = new HashMap<>();
    }

    /**
     * "canvas", "scenes" and "images" are required and "actions" is optional. Every failure,
     * including JSONException, leaves this method as it was thrown.
     */
    public static SceneDocument parse(String json) throws JSONException {
        try {
            if (json == null) {
                throw new JSONException("json is null");
            }
            JSONObject jsonObject = new JSONObject(json);
            // The canvas is read and checked first because the document cannot be built without
            // it; for example width 0 fails here before any scene is parsed.
            JSONObject canvasInfo = jsonObject.getJSONObject("canvas");
            int width = canvasInfo.getInt("width");
            if (width <= 0) {
                throw new JSONException("illegal width param. width=" + width);
            }
            int height = canvasInfo.getInt("height");
            if (height <= 0) {
                throw new JSONException("illegal height param. height=" + height);
            }
            String initialSceneKey = canvasInfo.getString("initialScene");
            if (StringUtils.isEmpty(initialSceneKey)) {
                throw new JSONException("initialSchene is empty");
            }
            SceneDocument doc = new SceneDocument(new SceneCanvas(width, height, initialSceneKey));
            JSONObject scenesJsonObject = jsonObject.getJSONObject("scenes");
            // Each scene key is passed into Scene.fromJson and also used as its map key; JSON
            // object keys are unique, so no put replaces an earlier scene.
            JSONArray sceneKeys = scenesJsonObject.names();
            int sceneCount = sceneKeys.length();
            for (int i = 0; i < sceneCount; i++) {
                String key = sceneKeys.getString(i);
                Scene scene = Scene.fromJson(key, scenesJsonObject.getJSONObject(key));
                doc.scenes.put(key, scene);
            }
            if (jsonObject.has("actions")) {
                JSONObject actionsJsonObject = jsonObject.getJSONObject("actions");
                JSONArray actionKeys = actionsJsonObject.names();
                // org.json returns null from names() for an object with no keys, so an empty
                // "actions" object yields zero actions rather than failing.
                int actionCount = actionKeys == null ? 0 : actionKeys.length();
                for (int i2 = 0; i2 < actionCount; i2++) {
                    Action script;
                    String key2 = actionKeys.getString(i2);
                    JSONObject actionInfo = actionsJsonObject.getJSONObject(key2);
                    ActionType actionType = ActionType.fromType(actionInfo.getString("type"));
                    // Actions whose type ActionType.fromType does not recognise are left out
                    // without an error, so the actions map can hold fewer entries than the JSON.
                    if (actionType == null) {
                        script = null;
                    } else {
                        script = new Action(key2, actionType, ActionParams.fromJson(actionType, actionInfo.getJSONObject("params")));
                    }
                    if (script != null) {
                        doc.actions.put(key2, script);
                    }
                }
            }
            JSONObject imagesJsonObject = jsonObject.getJSONObject("images");
            JSONArray imageKeys = imagesJsonObject.names();
            int imageCount = imageKeys.length();
            for (int i3 = 0; i3 < imageCount; i3++) {
                String key3 = imageKeys.getString(i3);
                JSONObject imageInfo = imagesJsonObject.getJSONObject(key3);
                // Checked field by field, for example {"x":0,"y":10,"w":32,"h":32} under "btn"
                // becomes ImageRegion("btn", 0, 10, 32, 32), while x of -1 or w of 0 stops the
                // whole parse.
                int x = imageInfo.getInt("x");
                if (x < 0) {
                    throw new JSONException("x is less than zero.");
                }
                int y = imageInfo.getInt("y");
                if (y < 0) {
                    throw new JSONException("y is less than zero.");
                }
                int w = imageInfo.getInt("w");
                if (w <= 0) {
                    throw new JSONException("w is less than or equal to zero.");
                }
                int h = imageInfo.getInt("h");
                if (h <= 0) {
                    throw new JSONException("h is less than or equal to zero.");
                }
                doc.images.put(key3, new ImageRegion(key3, x, y, w, h));
            }
            return doc;
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw here only lets the compiler see that
            // the catch block ends, so no return statement is needed after it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the same Throwable object is thrown unchanged,
        // with its original type and stack trace.
        throw (T) thrown;
    }
}
