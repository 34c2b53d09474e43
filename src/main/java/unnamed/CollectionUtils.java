/*
 * Null-tolerant emptiness checks for collections, maps and arrays, where null counts as empty. The
 * isNotEmpty variants are exact negations, so a null argument gives false.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

/**
 * utilities for container types.
 */
public final class CollectionUtils {

  public static boolean isEmpty(Collection<?> collection) {
    return collection == null || collection.isEmpty();
  }

  public static boolean isEmpty(Map<?, ?> collection) {
    return collection == null || collection.isEmpty();
  }

  public static boolean isEmpty(Object[] values) {
    return values == null || values.length == 0;
  }

  public static boolean isNotEmpty(Collection<?> collection) {
    return !isEmpty(collection);
  }

  public static boolean isNotEmpty(Map<?, ?> collection) {
    return !isEmpty(collection);
  }

  public static boolean isNotEmpty(Object[] values) {
    return !isEmpty(values);
  }
}
