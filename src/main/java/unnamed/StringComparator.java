/*
 * Orders two objects as Strings in natural compareTo order, throwing ClassCastException for any
 * non-String argument.
 */
package unnamed;

import java.util.Comparator;

final class StringComparator
  implements Comparator
{
  final SortOwner owner;
  
  StringComparator(SortOwner paramSortOwner)
  {
    this.owner = paramSortOwner;
  }
  
  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    return ((String)paramObject1).compareTo((String)paramObject2);
  }
}
