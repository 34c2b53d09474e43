// Stand-in for the messenger video player library (not served by any registry): prepared event.
package unnamed;

public interface OnPreparedListener {
    void onPrepared(Player player);
}
