/*
 * Reads and writes an item count on an AccessibilityEvent.
 */
package unnamed;

import android.view.accessibility.AccessibilityEvent;

interface EventItemCountAccessor {

  void setItemCount(AccessibilityEvent event, int itemCount);

  int getItemCount(AccessibilityEvent event);
}
