// Stand-in for the OpenGL media filter library (not served by any registry): renderer state events.
package unnamed;

public interface RendererCallback {
    void onStarted();

    void onStopped();

    void onError(Throwable throwable);

    void onFinished();
}
