/*
 * Callbacks that NetworkPowerTracker makes, in registration order, on each state change.
 */
package unnamed;

public interface PowerListener {

    void onForeground();
    void onBackground();
}
