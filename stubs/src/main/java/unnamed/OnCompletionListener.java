// Stand-in for the messenger video player library (not served by any registry): completion event.
package unnamed;

public interface OnCompletionListener {
    void onCompletion(Player player);
}
