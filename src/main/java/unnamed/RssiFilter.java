/*
 * Base for filters that take one timestamped sample at a time and return the current smoothed
 * value.
 */
package unnamed;

public abstract class RssiFilter {

    public abstract double filter(double sample, long timestamp);
}
