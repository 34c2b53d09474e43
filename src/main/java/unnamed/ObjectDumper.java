/*
 * Builds a multi-line debug string from an object's own declared instance fields by reflection:
 * the canonical class name and "[", then one "\tname:value" line per field, then "]". Only
 * getDeclaredFields is read, so inherited fields do not appear.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class ObjectDumper {
    private static final Logger logger;

    static {
        logger = new Logger("njapp");
    }

    public static String toDebugString(Object object) {
        StringBuffer buffer = new StringBuffer();
        // The object must not be null, since calling getClass on null throws NullPointerException.
        Class clazz = object.getClass();

        // getCanonicalName is null for anonymous and local classes, and the buffer then shows
        // "null".
        buffer.append(clazz.getCanonicalName());
        buffer.append("[");
        buffer.append("\n");

        Field fields[] = clazz.getDeclaredFields();
        // Turns off access checks so that private fields can be read.
        AccessibleObject.setAccessible(fields, true);

        for (Field field : fields) {
            // Skip synthetic fields (names containing '$'), transient fields and static fields
            if (field.getName().indexOf('$') == -1
                    && !Modifier.isTransient(field.getModifiers())
                    && !Modifier.isStatic(field.getModifiers())) {
                try {
                    Object fieldValue = field.get(object);
                    buffer.append("\t");
                    buffer.append(field.getName());
                    buffer.append(":");
                    if (fieldValue != null) {
                        // The value is written through its toString, e.g. an int field count
                        // holding 3 gives "\tcount:3"; a null value shows "(null)".
                        buffer.append(fieldValue);
                    } else {
                        buffer.append("(null)");
                    }
                    buffer.append("\n");
                } catch (IllegalAccessException e) {
                    // A field that still cannot be read is logged and left out of the output.
                    logger.error("", e);
                }
            }
        }

        buffer.append("]");

        return buffer.toString();
    }
}
