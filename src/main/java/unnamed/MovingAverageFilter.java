/*
 * Averages the most recent values over a small window bounded by both count and age, returning NaN
 * until enough fresh samples are held.
 */
package unnamed;

import java.util.LinkedList;

public class MovingAverageFilter extends RssiFilter {

    private static final String logTag = MovingAverageFilter.class.getSimpleName();
    private final LinkedList<RssiSample> samples = new LinkedList();
    private final int windowSize;
    private final long windowMillis;
    private final int minSamples;

    private double average = Double.NaN;

    private long lastTimestamp = 0L;

    /**
     * The argument is ignored. The window holds at most 2 samples no older than 10000 ms, and 2
     * samples are needed for an average.
     */
    private MovingAverageFilter(byte n) {
        this.windowSize = 2;
        this.windowMillis = 10000L;
        this.minSamples = 2;
    }

    public MovingAverageFilter() {
        this((byte) 0);
    }

    /**
     * Drops samples at or before timestamp minus 10000, trims to make room, appends the new sample
     * and averages. Example: 1.0 at t=0, then 3.0 at t=3000, gives 2.0. A call at t=20000 then
     * expires both, holds one sample and returns NaN.
     */
    @Override
    public final double filter(double sample, long timestamp) {
        lastTimestamp = timestamp;

        long expiredTime = timestamp - windowMillis;
        boolean unregistered = false;
        RssiSample entry;
        while ((entry = samples.peek()) != null && entry.timestamp <= expiredTime) {
            new StringBuilder("unregister an element. timestamp=").append(entry.timestamp).append(", threshold=").append(expiredTime);
            samples.remove();
            unregistered = true;
        }
        if (unregistered) {
            recalculate();
        }
        while (samples.size() > windowSize - 1) {
            samples.removeFirst();
        }
        samples.add(new RssiSample(sample, timestamp));
        recalculate();

        return average;
    }

    private void recalculate() {
        if (samples.size() < minSamples) {
            average = Double.NaN;
        } else {
            double sum = 0;
            for (RssiSample sample : samples) {
                sum += sample.rssi;
            }

            average = sum / samples.size();
        }
    }

}
