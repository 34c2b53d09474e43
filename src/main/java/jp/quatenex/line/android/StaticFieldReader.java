/*
 * Reads a static field of a given class by name and returns its value as a string. A system
 * property of the same name takes precedence over the field.
 */
package jp.quatenex.line.android;

import java.lang.reflect.Field;

public final class StaticFieldReader {
    
    public StaticFieldReader(Class cla) {
        constantClass = cla;
    }
    
    /**
     * Any failure gives null: an unknown name, a non-static field (get(null) throws), or a field
     * that is not a String and not an int, long or boolean type, whose String cast throws. For
     * example, reading DEBUG gives "true" or "false".
     */
    public final String readConstant(String name) {
        String stringValue = null;
        try {
            Field field = constantClass.getDeclaredField(name);
            Class<?> type = field.getType();
            if(type == String.class)
            {
                stringValue = (String)field.get(null);
            } else
            if(type == Integer.class || type == Integer.TYPE)
            {
                // An int field holding 42 comes back as "42"; a boxed Integer field holding null
                // throws, which is caught, so the result is null.
                stringValue = String.valueOf(((Integer)field.get(null)).intValue());
            } else
            if(type == Long.class || type == Long.TYPE)
            {
                stringValue = String.valueOf(((Long)field.get(null)).longValue());
            } else
            if(type == Boolean.class || type == Boolean.TYPE)
            {
                stringValue = String.valueOf(((Boolean)field.get(null)).booleanValue());
            } else
            {
                stringValue = (String)field.get(null);
            }
        } catch(Exception exception) { }
        return stringValue;
    }
    
    /**
     * The server setting of a run: a system property of that name, when set, stands for the
     * constant (for example TALK_SERVER_HOST pointing at a local server).
     */
    public final String getProperty(String name) {
        String value = System.getProperty(name);
        // A blank system property still wins, because only null falls back to the field.
        return value != null ? value : readConstant(name);
    }
    
    private Class constantClass;
    
}
