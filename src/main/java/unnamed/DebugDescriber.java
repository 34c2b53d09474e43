package unnamed;

/**
 * Describe debug info for object used in {@code toString()} method.
 *
 */
public final class DebugDescriber {

    /**
     * Appends debug info of an object to the string builder as below:
     *
     * <p>{@code InnerClass{1a2b3c}</p>
     *
     * @param o
     * @param builder
     */
    public static void appendDescription(Object o, StringBuilder builder) {
        if (o == null) {
            builder.append("null");
        }
        else {
            // anonymous classes have no simple name; fall back to the last part of the full name
            String name = o.getClass().getSimpleName();
            // For example, class name "a.b.Outer$1" becomes "Outer$1".
            if (name == null || name.length() <= 0) {
                name = o.getClass().getName();
                int i = name.lastIndexOf('.');
                // A name with no package has no dot, so it is kept whole.
                if (i > 0) {
                    name = name.substring(i + 1);
                }
            }
            builder.append(name);

            builder.append('{');
            // The identity hash ignores any overridden hashCode(), so objects of the same class
            // are told apart.
            builder.append(Integer.toHexString(System.identityHashCode(o)));
            builder.append('}');
        }

        return;
    }

}
