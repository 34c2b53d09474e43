package unnamed;

import java.io.Serializable;

/**
 * An object-storage object id.
 */
public final class ObjectKey implements Serializable {
    private final String value;

    private ObjectKey(String value) {
        this.value = value;
    }

    public static ObjectKey fromString(String value) {
        return new ObjectKey(value);
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ObjectKey && String.valueOf(value).equals(String.valueOf(((ObjectKey) o).value));
    }

    @Override
    public int hashCode() {
        return String.valueOf(value).hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
