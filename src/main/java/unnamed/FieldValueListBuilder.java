/*
 * Collects FieldValue pairs in insertion order through chained add or put calls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * FieldValue 목록을 만든다.
 */
public final class FieldValueListBuilder {

    private final List pairs = new ArrayList();

    protected FieldValueListBuilder() {
    }

    public final FieldValueListBuilder add(Column field, Object value) {
        this.pairs.add(new FieldValue(field, value));
        return this;
    }

    public final FieldValueListBuilder put(Column field, Object value) {
        return add(field, value);
    }

    /**
     * Returns the live backing list, not a copy, so later add calls on this builder change it.
     */
    public final List build() {
        return this.pairs;
    }

    public final List getPairs() {
        return this.pairs;
    }
}
