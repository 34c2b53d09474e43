/*
 * Callback contract with separate start, stop and reset notifications.
 */
package unnamed;

public interface StateCallback {
    void start();

    void stop();

    void reset();
}
