/*
 * Backs the compat collection-info calls with the platform AccessibilityNodeInfo types, passing
 * them around as plain Object; the two setters cast their arguments and throw ClassCastException
 * on the wrong type.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

class CollectionInfoCompatImpl extends CollectionInfoCompatBase {
    @Override
    public Object obtainCollectionInfo(int rowCount, int columnCount) {
        // The third argument is the hierarchical flag, always false here.
        return AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false);
    }

    @Override
    public Object obtainCollectionItemInfo(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading) {
        return AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading);
    }

    @Override
    public final void setCollectionInfo2(final Object info, Object object) {
        ((AccessibilityNodeInfo)info).setCollectionInfo((AccessibilityNodeInfo.CollectionInfo)object);
    }

    @Override
    public final void setCollectionItemInfo2(final Object info, Object object) {
        ((AccessibilityNodeInfo)info).setCollectionItemInfo((AccessibilityNodeInfo.CollectionItemInfo)object);
    }
}
