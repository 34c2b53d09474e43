/*
 * Immutable holder for a single int set at construction.
 */
package unnamed;

public final class IntValueHolder {
    final int value;

    public IntValueHolder(final int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
