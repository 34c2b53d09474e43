// Stand-in for the messenger video player library (not served by any registry): video size event.
package unnamed;

public interface OnVideoSizeChangedListener {
    void onVideoSizeChanged(Player player, int width, int height);
}
