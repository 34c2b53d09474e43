/*
 * Renders an object's public instance fields as readable text, one field per line. dump walks the
 * fields from getFields and sends array values through formatArray. formatArray boxes primitive
 * arrays with toObjectArray, joins the elements with CommonsLangStringUtils.join and the ", "
 * separator, and recurses into nested arrays.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class PublicFieldDumper
{
  private static final String SEPARATOR;

  static
  {
    SEPARATOR = ", ";
  }

  /**
   * Null gives "{}" and a non-array gives its plain toString without braces. Only the first
   * element decides nesting: int[][] {{1, 2}, {3}} gives "{{1, 2}, {3}}". A null first element
   * makes this level join the inner arrays by their own toString.
   */
  private static String formatArray(Object paramObject)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("{");
    if (paramObject == null)
      return localStringBuffer.append("}").toString();
    if (!paramObject.getClass().isArray())
      return paramObject.toString();
    Object[] arrayOfObject = toObjectArray(paramObject);
    if (arrayOfObject.length > 0)
    {
      if ((arrayOfObject[0] != null) && arrayOfObject[0].getClass().isArray())
      {
        String[] arrayOfString = new String[arrayOfObject.length];
        int i = arrayOfObject.length;
        for (int j = 0; j < i; j++)
          arrayOfString[j] = formatArray(arrayOfObject[j]);
        // Inner arrays are formatted first, so this level joins their finished strings.
        localStringBuffer.append(CommonsLangStringUtils.join(arrayOfString, SEPARATOR));
      }
      else
      {
        localStringBuffer.append(CommonsLangStringUtils.join(arrayOfObject, SEPARATOR));
      }
    }
    return localStringBuffer.append("}").toString();
  }

  /**
   * Boxes each primitive array type into the matching wrapper array so join can take an Object[].
   * Reference arrays, nested ones included, are returned by cast. A non-array prints a stack trace
   * and gives an empty array.
   */
  private static Object[] toObjectArray(Object paramObject)
  {
    if (!paramObject.getClass().isArray())
    {
      try
      {
        throw new IllegalArgumentException("parameter " + paramObject + " is not an array type");
      }
      catch (IllegalArgumentException localIllegalArgumentException)
      {
        localIllegalArgumentException.printStackTrace();
        Object[] localObject2 = new Object[0];
        return localObject2;
      }
    }
    if ((paramObject instanceof int[]))
    {
      int[] arrayOfInt = (int[])paramObject;
      Integer[] arrayOfInteger = new Integer[((int[])paramObject).length];
      int i10 = arrayOfInt.length;
      for (int i11 = 0; i11 < i10; i11++)
        arrayOfInteger[i11] = Integer.valueOf(arrayOfInt[i11]);
      return arrayOfInteger;
    }
    if ((paramObject instanceof char[]))
    {
      char[] arrayOfChar = (char[])paramObject;
      Character[] arrayOfCharacter = new Character[((char[])paramObject).length];
      int i8 = arrayOfChar.length;
      for (int i9 = 0; i9 < i8; i9++)
        arrayOfCharacter[i9] = Character.valueOf(arrayOfChar[i9]);
      return arrayOfCharacter;
    }
    if ((paramObject instanceof long[]))
    {
      long[] arrayOfLong = (long[])paramObject;
      Long[] arrayOfLong2 = new Long[((long[])paramObject).length];
      int i6 = arrayOfLong.length;
      for (int i7 = 0; i7 < i6; i7++)
        arrayOfLong2[i7] = Long.valueOf(arrayOfLong[i7]);
      return arrayOfLong2;
    }
    if ((paramObject instanceof byte[]))
    {
      byte[] arrayOfByte = (byte[])paramObject;
      Byte[] arrayOfByte2 = new Byte[((byte[])paramObject).length];
      int i4 = arrayOfByte.length;
      for (int i5 = 0; i5 < i4; i5++)
        arrayOfByte2[i5] = Byte.valueOf(arrayOfByte[i5]);
      return arrayOfByte2;
    }
    if ((paramObject instanceof short[]))
    {
      short[] arrayOfShort = (short[])paramObject;
      Short[] arrayOfShort2 = new Short[((short[])paramObject).length];
      int i2 = arrayOfShort.length;
      for (int i3 = 0; i3 < i2; i3++)
        arrayOfShort2[i3] = Short.valueOf(arrayOfShort[i3]);
      return arrayOfShort2;
    }
    if ((paramObject instanceof float[]))
    {
      float[] arrayOfFloat = (float[])paramObject;
      Float[] arrayOfFloat2 = new Float[((float[])paramObject).length];
      int n = arrayOfFloat.length;
      for (int i1 = 0; i1 < n; i1++)
        arrayOfFloat2[i1] = Float.valueOf(arrayOfFloat[i1]);
      return arrayOfFloat2;
    }
    if ((paramObject instanceof double[]))
    {
      double[] arrayOfDouble = (double[])paramObject;
      Double[] arrayOfDouble2 = new Double[((double[])paramObject).length];
      int k = arrayOfDouble.length;
      for (int m = 0; m < k; m++)
        arrayOfDouble2[m] = Double.valueOf(arrayOfDouble[m]);
      return arrayOfDouble2;
    }
    if ((paramObject instanceof boolean[]))
    {
      boolean[] arrayOfBoolean = (boolean[])paramObject;
      Boolean[] arrayOfBoolean2 = new Boolean[((boolean[])paramObject).length];
      int i = arrayOfBoolean.length;
      for (int j = 0; j < i; j++)
        arrayOfBoolean2[j] = Boolean.valueOf(arrayOfBoolean[j]);
      return arrayOfBoolean2;
    }
    Object[] arrayOfObject = (Object[])paramObject;
    return arrayOfObject;
  }

  /**
   * Output is the canonical class name, "[", a newline, then "\tname : value\n" per field and a
   * closing "]". getFields includes inherited public fields. Anonymous and local classes have no
   * canonical name, so for them the prefix reads "null".
   */
  public static String dump(Object paramObject)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    Class localClass = paramObject.getClass();
    localStringBuilder.append(localClass.getCanonicalName());
    localStringBuilder.append("[");
    localStringBuilder.append("\n");
    Field[] arrayOfField = localClass.getFields();
    AccessibleObject.setAccessible(arrayOfField, true);
    int i = arrayOfField.length;
    for (int j = 0; j < i; j++)
    {
      Field localField = arrayOfField[j];
      // skip synthetic, transient and static fields
      if ((localField.getName().indexOf('$') == -1) && (!Modifier.isTransient(localField.getModifiers())) && 
        (!Modifier.isStatic(localField.getModifiers())))
        try
        {
          // The value is read before anything is appended, so an IllegalAccessException prints its
          // stack trace and drops that field's line entirely.
          Object localObject = localField.get(paramObject);
          localStringBuilder.append("\t");
          localStringBuilder.append(localField.getName());
          localStringBuilder.append(" : ");
          if (localObject != null)
          {
            // Arrays go through formatArray because their own toString shows only the type and a
            // hash.
            if (localObject.getClass().isArray())
              localStringBuilder.append(formatArray(localObject));
            else
              localStringBuilder.append(localObject);
          }
          else
          {
            // Null values print as "(null)", which tells them apart from a string field holding
            // "null".
            localStringBuilder.append("(null)");
          }
          localStringBuilder.append("\n");
        }
        catch (IllegalAccessException localIllegalAccessException)
        {
          localIllegalAccessException.printStackTrace();
        }
    }
    localStringBuilder.append("]");
    return localStringBuilder.toString();
  }
}
