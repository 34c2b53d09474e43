// Stand-in for the messenger video player library (not served by any registry): error event.
package unnamed;

public interface OnErrorListener {
    boolean onError(Player player, Exception exception);
}
