/*
 * Adapts a generic record interface onto the platform AccessibilityRecord. obtain returns a pooled
 * platform record typed as Object, and each setter casts the passed Object back and forwards one
 * value. Callers must therefore pass only AccessibilityRecord instances, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.view.accessibility.AccessibilityRecord;

class AccessibilityRecordCompatImpl extends BaseAccessibilityRecordImpl
{
  @Override
  public final Object obtain()
  {
    return AccessibilityRecord.obtain();
  }

  @Override
  public final void setFromIndex(Object obj, int fromIndex)
  {
    ((AccessibilityRecord)obj).setFromIndex(fromIndex);
  }

  @Override
  public final void setItemCount(Object obj, int itemCount)
  {
    ((AccessibilityRecord)obj).setItemCount(itemCount);
  }

  @Override
  public final void setScrollX(Object obj, int scrollX)
  {
    ((AccessibilityRecord)obj).setScrollX(scrollX);
  }

  @Override
  public final void setScrollY(Object obj, int scrollY)
  {
    ((AccessibilityRecord)obj).setScrollY(scrollY);
  }

  @Override
  public final void setScrollable(Object obj, boolean scrollable)
  {
    ((AccessibilityRecord)obj).setScrollable(scrollable);
  }

  @Override
  public final void setToIndex(Object obj, int toIndex)
  {
    ((AccessibilityRecord)obj).setToIndex(toIndex);
  }
}
