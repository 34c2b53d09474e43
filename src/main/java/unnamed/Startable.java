/*
 * A single start action, which MovieControl extends with pause, resume, reset and release.
 */
package unnamed;

public interface Startable {
    void start();
}
