/*
 * Expands one seed byte and a long into a 16-byte array. A fixed recurrence first fills the array
 * from the byte, then one pass mixes each byte with the long and a carry that runs from one step
 * to the next.
 */
package unnamed;

public final class ByteMixer
{
    public static byte[] mix(final byte b, final long n) {
        final byte[] array = new byte[16];
        array[0] = b;
        array[1] = (byte)(b - 71);
        array[2] = (byte)(b - 71 - 71);
        for (int i = 3; i < array.length; ++i) {
            array[i] = (byte)(array[i - 3] ^ array[i - 2] ^ 0xFFFFFFB9 ^ i);
        }
        int n2 = -7;
        final byte[] array2 = array.clone();
        final int length = array2.length;
        long n3 = n;
        // Multipliers of -1, 0 and 1 are replaced before mixing: 0 becomes -313187, 1 becomes
        // 13506636 and -1 becomes -14133010.
        if (n3 < 2L && n3 > -2L) {
            n3 = -313187L + 13819823L * n3;
        }
        int n4 = 0;
        for (int j = 0; j < length; ++j) {
            // length is 16, a power of two, so the mask wraps the index: the pass visits indexes 1
            // through 15 and ends at 0.
            n4 = (n4 + 1 & length - 1);
            final long n5 = array2[n4] * n3 + n2;
            n2 = (byte)(n5 >> 32);
            int n6 = (int)(n5 + n2);
            if (n6 < n2) {
                ++n6;
                ++n2;
            }
            array2[n4] = (byte)(-2 - n6);
        }
        return array2;
    }
}
