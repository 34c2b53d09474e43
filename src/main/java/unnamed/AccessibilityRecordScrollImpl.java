/*
 * Forwards maximum horizontal and vertical scroll offsets to the platform AccessibilityRecord by
 * casting the untyped record argument, so any other object fails with ClassCastException.
 */
package unnamed;

import android.view.accessibility.AccessibilityRecord;

class AccessibilityRecordScrollImpl extends AccessibilityRecordBaseImpl {

	@Override
	public final void setMaxScrollX(Object record, int maxScrollX) {
		((AccessibilityRecord) record).setMaxScrollX(maxScrollX);
	}

	@Override
	public final void setMaxScrollY(Object record, int maxScrollY) {
		((AccessibilityRecord) record).setMaxScrollY(maxScrollY);
	}
}
