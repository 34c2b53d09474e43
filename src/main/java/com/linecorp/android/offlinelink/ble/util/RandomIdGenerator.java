/*
 * Produces four-character ids drawn from digits and ASCII letters. Each id comes from a new Random
 * seeded by a shared, lazily created generator.
 */
package com.linecorp.android.offlinelink.ble.util;

import java.util.Random;

public class RandomIdGenerator {

    private static Random random = null;

    /**
     * The same seed always yields the same id, because each character comes from a Random built
     * from that seed.
     */
    private static String generateId(long seed) {

        Random rand = new Random(seed);

        int len = 4;
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            final String CHARS = "01234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
            sb.append(CHARS.charAt(rand.nextInt(CHARS.length())));
        }

        return sb.toString();
    }

    /**
     * The lock only guards creating the shared generator. Each call then takes one nextLong from
     * it as the seed.
     */
    public static String nextId() {
        synchronized (RandomIdGenerator.class) {
            if (random == null) {
                random = new Random();
            }
        }

        return generateId(random.nextLong());
    }
}
