package jp.quatenex.toybox.drawablefactory;

/**
 * A cached bitmap that was evicted from the memory cache while still requested.
 */
public class EvictedException extends Exception {
}
