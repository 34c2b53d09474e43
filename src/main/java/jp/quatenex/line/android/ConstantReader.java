/*
 * Reads a named static field of one class by reflection and returns its value as a string. Int,
 * long and boolean fields, boxed or primitive, are formatted with String.valueOf, and any
 * exception yields null.
 */
package jp.quatenex.line.android;

import java.lang.reflect.Field;

public final class ConstantReader
{
    private Class<?> targetClass;

    public ConstantReader(Class<?> paramClass)
    {
        this.targetClass = paramClass;
    }

    public final String readConstant(String paramString)
    {
        String str2 = null;
        try
        {
            // getDeclaredField sees only fields declared by this class itself, not inherited ones.
            // An unknown name throws NoSuchFieldException and the method returns null.
            Field localField = this.targetClass.getDeclaredField(paramString);
            Class localClass = localField.getType();
            if (localClass == String.class)
            {
                // get(null) reads a static field; for an instance field it throws and the result
                // stays null.
                str2 = (String)localField.get(null);
            }
            else if ((localClass == Integer.class) || (localClass == Integer.TYPE))
            {
                // For example, an int field holding 42 gives "42".
                str2 = String.valueOf(((Integer)localField.get(null)).intValue());
            }
            else if ((localClass == Long.class) || (localClass == Long.TYPE))
            {
                String str3 = String.valueOf(((Long)localField.get(null)).longValue());
                str2 = str3;
            }
            else if ((localClass == Boolean.class) || (localClass == Boolean.TYPE))
            {
                boolean bool = ((Boolean)localField.get(null)).booleanValue();
                str2 = String.valueOf(bool);
            }
            else
            {
                str2 = (String)localField.get(null);
            }
        }
        catch (Exception localException)
        {
        }
        return str2;
    }
}
