package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

/**
 * リフレクションの同期を取ってhashCodeを組み立てる.
 *
 */
public class ReflectionHashCodeBuilder {

    /**
     * Per-thread set of IdentityKeys for objects whose fields are being hashed. If a field's
     * hashCode() calls reflectionHashCode on the same object in this thread, the inner call adds
     * nothing instead of recursing.
     */
    private static final ThreadLocal registry = new ThreadLocal<>();

    /**
     * <p>
     * Returns the registry of objects being traversed by the reflection
     * methods in the current thread.
     * </p>
     *
     * @return Set of IdentityKey objects representing registered objects,
     *     or null if none are registered.
     */
    private static Set getRegistry() {
        // Null when this thread has no registered objects.
        return (Set) registry.get();
    }

    /**
     * <p>
     * Appends the fields and values defined by the given object of
     * the given Class.
     * </p>
     *
     * @param object the object to append details of.
     * @param clazz  the class to append details of.
     * @param builder the builder to append to.
     */
    private static void appendFields(
            final Object object, final Class clazz, final ReflectionHashCodeBuilder builder) {
        // build a set of the identityKeys
        boolean registered;
        final Set set = getRegistry();
        // An object already being hashed in this thread contributes nothing here.
        registered = set != null && set.contains(new IdentityKey(object));
        if (!registered) {
            try {
                synchronized (ReflectionHashCodeBuilder.class) {
                    if (getRegistry() == null) {
                        registry.set(new HashSet<>());
                    }
                }
                // Registered before any field is read, so re-entrant calls from field hashCode()
                // methods can see it.
                getRegistry().add(new IdentityKey(object));

                final Field[] fields = clazz.getDeclaredFields();
                AccessibleObject.setAccessible(fields, true);
                for (int i = 0; i < fields.length; i++) {
                    final Field field = fields[i];
                    // Names containing '$' (such as this$0) are skipped, along with transient and
                    // static fields. getDeclaredFields has no guaranteed order, which the running
                    // total depends on.
                    if ((field.getName().indexOf('$') == -1)
                            && (!Modifier.isTransient(field.getModifiers()))
                            && (!Modifier.isStatic(field.getModifiers()))) {
                        try {
                            final Object fieldValue = field.get(object);
                            builder.appendObject(fieldValue);
                        } catch (final IllegalAccessException e) {
                            // fields were made accessible above
                            throw new InternalError("Unexpected IllegalAccessException");
                        }
                    }
                }
            } finally {
                // Runs in finally so an exception never leaves the object registered. A leftover
                // key would make later calls in this thread skip it.
                unregister(object);
            }
        }
    }

    /**
     * <p>
     * Returns a hash code based on the fields defined in the given
     * object including superclass fields.
     * </p>
     *
     * <p>
     * Transient members, static members and fields whose name contains
     * {@code $} are skipped.
     * </p>
     *
     * @param object the object to create a hashCode for, may not be null.
     * @return an int hash code.
     * @throws IllegalArgumentException
     *             if {@code object} is {@code null}.
     */
    public static int reflectionHashCode(final Object object) {
        if (object == null) {
            throw new IllegalArgumentException("The object to build a hash code for must not be null");
        }
        // Starts from total 17 with multiplier 37, the same as the public constructor.
        final ReflectionHashCodeBuilder builder = new ReflectionHashCodeBuilder((byte) 0);
        Class clazz = object.getClass();
        appendFields(object, clazz, builder);
        // Walks every superclass up to Object, appending each class's fields after the subclass's,
        // so the hierarchy order affects the result.
        while (clazz.getSuperclass() != null && clazz != null) {
            clazz = clazz.getSuperclass();
            appendFields(object, clazz, builder);
        }
        // Hashing an object with no eligible fields returns 17.
        return builder.total;
    }

    /**
     * Unregisters the given object.
     *
     * <p>
     * Used by the reflection methods to avoid infinite loops.
     * </p>
     *
     * @param object The object to unregister.
     */
    private static void unregister(final Object object) {
        final Set set = getRegistry();
        if (set != null) {
            set.remove(new IdentityKey(object));

            synchronized (ReflectionHashCodeBuilder.class) {
                // read again
                final Set set2 = getRegistry();
                if (set2 != null && set2.isEmpty()) {
                    registry.set(null);
                }
            }
        }
    }

    private final int constant;
    private int total = 0;

    /**
     * <p>
     * Uses two hard coded choices for the constants needed to build a
     * {@code hashCode}.
     * </p>
     */
    public ReflectionHashCodeBuilder() {
        constant = 37;
        total = 17;
    }

    private ReflectionHashCodeBuilder(final byte unused) {
        constant = 37;
        total = 17;
    }

    /**
     * <p>
     * Append a {@code long} hashcode.
     * </p>
     *
     * @param value the long to add to the {@code hashCode}
     * @return {@code this} instance.
     */
    private ReflectionHashCodeBuilder appendLong(final long value) {
        // Folds the high 32 bits into the low ones; for example, 1L << 32 contributes 1.
        total = total * constant + (int) (value ^ (value >> 32));
        return this;
    }

    /**
     * <p>
     * Append an {@code Object} hashcode.
     * </p>
     *
     * @param object the Object to add to the {@code hashCode}
     * @return {@code this} instance.
     */
    private ReflectionHashCodeBuilder appendObject(final Object object) {
        if (object == null) {
            // Null still multiplies the total, so a null field changes the result: 17 becomes 629.
            total *= constant;
        } else if (object.getClass().isArray()) {
            // 'Switch' on type of array, to dispatch to the correct handler
            // This handles multidimensional arrays
            if (object instanceof long[]) {
                final long[] array = (long[]) object;
                if (array == null) {
                    total *= constant;
                } else {
                    for (int i = 0; i < array.length; i++) {
                        appendLong(array[i]);
                    }
                }
            } else if (object instanceof int[]) {
                final int[] array = (int[]) object;
                if (array == null) {
                    total *= constant;
                } else {
                    for (int i = 0; i < array.length; i++) {
                        // Each element adds to the scaled total; int[]{1} from 17 gives 17 * 37 +
                        // 1 = 630. An empty array leaves the total unchanged.
                        total = array[i] + total * constant;
                    }
                }
            } else if (object instanceof short[]) {
                final short[] array = (short[]) object;
                if (array == null) {
                    total *= constant;
                } else {
                    for (int i = 0; i < array.length; i++) {
                        total = array[i] + total * constant;
                    }
                }
            } else if (object instanceof char[]) {
                final char[] array = (char[]) object;
                if (array == null) {
                    total *= constant;
                } else {
                    for (int i = 0; i < array.length; i++) {
                        total = array[i] + total * constant;
                    }
                }
            } else if (object instanceof byte[]) {
                final byte[] array = (byte[]) object;
                if (array == null) {
                    total *= constant;
                } else {
                    for (int i = 0; i < array.length; i++) {
                        total = array[i] + total * constant;
                    }
                }
            } else if (object instanceof double[]) {
                final double[] array = (double[]) object;
                if (array == null) {
                    total *= constant;
                } else {
                    for (int i = 0; i < array.length; i++) {
                        appendLong(Double.doubleToLongBits(array[i]));
                    }
                }
            } else if (object instanceof float[]) {
                final float[] array = (float[]) object;
                if (array == null) {
                    total *= constant;
                } else {
                    for (int i = 0; i < array.length; i++) {
                        final float fl = array[i];
                        total = total * constant + Float.floatToIntBits(fl);
                    }
                }
            } else if (object instanceof boolean[]) {
                final boolean[] array = (boolean[]) object;
                if (array == null) {
                    total *= constant;
                } else {
                    for (int i = 0; i < array.length; i++) {
                        // true contributes 0 and false contributes 1.
                        total = total * constant + (array[i] ? 0 : 1);
                    }
                }
            } else {
                final Object[] array = (Object[]) object;
                if (array == null) {
                    total *= constant;
                } else {
                    for (int i = 0; i < array.length; i++) {
                        // Elements are appended one by one, so nested arrays are hashed by their
                        // contents.
                        appendObject(array[i]);
                    }
                }
            }
        } else {
            // Non-array values use their own hashCode(), not reflection.
            total = total * constant + object.hashCode();
        }
        return this;
    }

    /**
     * <p>
     * Return the computed {@code hashCode}.
     * </p>
     *
     * @return {@code hashCode} based on the fields appended
     */
    @Override
    public int hashCode() {
        // Equals the accumulated result, not an identity hash.
        return total;
    }

}
