// Stand-in for the messenger video player library (not served by any registry): a player event whose callback no caller implements.
package unnamed;

public interface OnStartListener {
}
