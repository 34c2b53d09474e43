// Stand-in for the messenger video player library (not served by any registry): buffering event.
package unnamed;

public interface OnBufferingUpdateListener {
    default void onBufferingUpdate(Player player, int percentage) {
    }
}
