package jp.quatenex.line.android.model;

/**
 * The "canvas" of a rich message's scene document: its size in canvas units and the key of the scene shown first.
 */
public final class SceneCanvas {
    public final int width;
    public final int height;
    public final String initialScene;

    public SceneCanvas(int width, int height, String initialScene) {
        this.width = width;
        this.height = height;
        this.initialScene = initialScene;
    }
}
