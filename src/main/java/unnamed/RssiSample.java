/*
 * Immutable pair of a value and the millisecond timestamp it was taken at.
 */
package unnamed;

public final class RssiSample {

    public final double rssi;

    public final long timestamp;

    public RssiSample(double rssi, long timestamp) {
        this.rssi = rssi;
        this.timestamp = timestamp;
    }
}
