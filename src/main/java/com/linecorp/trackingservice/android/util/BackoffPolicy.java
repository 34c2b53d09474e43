/*
 * Yields a growing retry delay in milliseconds. nextBackoff returns the current delay, then
 * multiplies it and caps it at maxBackoff when that is positive; reset restarts from the initial
 * delay.
 */
package com.linecorp.trackingservice.android.util;

public final class BackoffPolicy {
    private final float multiplier;
	private final long initialBackoff, maxBackoff;
    private long currentBackoff;

    public BackoffPolicy() {
		this.initialBackoff = 5000L;
		if (initialBackoff < 0L) {
			throw new IllegalArgumentException("initialBackoff cannot be negative");
		}
		this.currentBackoff = this.initialBackoff;
		this.multiplier = 3f;
		// 3000 * 100 = 300000 ms, so the default sequence is 5000, 15000, 45000, 135000, 300000,
		// 300000.
		this.maxBackoff = 3000L*100L; // 5*60s
    }

    public BackoffPolicy(long initialBackoff, float multiplier, long maxBackoff) {
        this.initialBackoff = initialBackoff;
        this.currentBackoff = initialBackoff;
        this.multiplier = multiplier;
        this.maxBackoff = maxBackoff;
    }

	/**
	 * exponential backoff (seconds)
	 *  5 15 45 135 300 300 ...
	 */
    public final long nextBackoff() {
        try {
            return currentBackoff;
        } finally {
            // The finally block runs after the return value is fixed, so the caller gets the delay
            // from before scaling; the float product is truncated back to long.
            currentBackoff *= multiplier;
            if (maxBackoff > 0L) {
				currentBackoff = Math.min(maxBackoff, currentBackoff);
            }
        }
    }

    public final void reset() {
        currentBackoff = initialBackoff;
    }
}
