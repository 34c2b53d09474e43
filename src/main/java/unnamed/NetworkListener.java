/*
 * Callbacks that NetworkStateMonitor makes when connectivity becomes available or is lost.
 */
package unnamed;

public interface NetworkListener {

    void onConnected();

    void onDisconnected();
}
