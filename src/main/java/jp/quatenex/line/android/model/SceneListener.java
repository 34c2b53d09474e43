package jp.quatenex.line.android.model;

/**
 * One "listeners" entry of a scene: an area (left, top, width, height in canvas units) that runs actionId.
 */
public final class SceneListener {

    public enum Type {
        TOUCH;

        /** Null for an unknown type. */
        static Type fromType(String type) {
            return "touch".equals(type) ? TOUCH : null;
        }
    }

    public final Type type;
    public final String actionId;
    public final int[] area;

    SceneListener(Type type, String actionId, int[] area) {
        this.type = type;
        this.actionId = actionId;
        this.area = area;
    }
}
