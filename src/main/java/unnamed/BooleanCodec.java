/*
 * Encodes a boolean as the storage string "1" for true or "0" for false.
 */
package unnamed;

public final class BooleanCodec {
    public static final String toStorageString(boolean value) {
        return value ? "1" : "0";
    }
}
