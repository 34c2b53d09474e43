/*
 * Converts stored text back to an Integer, a Long or a byte array, returning null instead of
 * throwing when the input is null or cannot be parsed. DbBackedCache relies on that null to fall
 * back to the caller's default.
 */
package unnamed;

public final class ValueParser {
    public static final Integer toInteger(String value) {
        Integer o;
        if (value != null) {
            try {
                o = Integer.valueOf(value);
            }
            catch (Exception e) {
                o = null;
            }
        }
        else {
            o = null;
        }
        return o;
    }

    public static final Long toLong(String value) {
        Long o;
        if (value != null) {
            try {
                o = Long.valueOf(value);
            }
            catch (Exception e) {
                o = null;
            }
        }
        else {
            o = null;
        }
        return o;
    }

    public static final byte[] toBytes(String value) {
        byte[] bytes;
        if (value != null) {
            // Any exception from ByteCodec.decode is caught, so corrupt text reads the same as a
            // missing value.
            try {
                bytes = ByteCodec.decode(value);
            }
            catch (Exception e) {
                bytes = null;
            }
        }
        else {
            bytes = null;
        }
        return bytes;
    }
}
