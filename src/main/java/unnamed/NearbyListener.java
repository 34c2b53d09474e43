/*
 * Called when the smoothed, calibrated RSSI value reaches the touch threshold.
 */
package unnamed;

public interface NearbyListener {
    void onNearby();
}
