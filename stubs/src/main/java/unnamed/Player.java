// Stand-in for the messenger video player library (not served by any registry): the player handed to listeners.
package unnamed;

public interface Player {
}
