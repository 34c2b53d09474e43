/*
 * Pairs a column with a value, optionally flagged as an expression rather than a literal. Only the
 * two-argument constructor is public, so outside code always creates non-expression pairs, usually
 * through builder().
 */
package unnamed;

/**
 * field(column) 이름과 값. column 에 따라 임의 객체들로 구성 가능.
 */
public final class FieldValue {
    public final Column field;
    public final Object value;
    public final boolean isExpression;

    public FieldValue(Column field, Object value) {
        this(field, value, false);
    }

    private FieldValue(Column field, Object value, boolean isExpression) {
        this.field = field;
        this.value = value;
        this.isExpression = isExpression;
    }

    public static final FieldValueListBuilder builder() {
        return new FieldValueListBuilder();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Renders e.g. [age=3], or [age=3(expression)] when flagged; field must not be null.
        builder.append("[").append(this.field.name).append("=").append(this.value);
        if (this.isExpression) {
            builder.append("(expression)");
        }
        builder.append("]");
        return builder.toString();
    }
}
