/*
 * Implements AccessibilityCompatImpl with no behavior at all. Every query returns null, false or 0
 * whatever object it receives, including null. Every setter, bounds read or write, parent or child
 * call and recycle ignores its arguments. Callers can use it without type checks, but they get no
 * node data back and nothing they set is kept.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

class NoOpCompatImpl
    implements AccessibilityCompatImpl
{

    @Override
    public Object getAccessibilityNodeProvider(Object obj)
    {
        // With no node provider returned, a caller has to take its own default path.
        return null;
    }

    /**
     * Leaves the passed Rect untouched, so it keeps whatever values the caller put in it; the same
     * holds for readBoundsInScreen.
     */
    @Override
    public void readBoundsInParent(Object obj, Rect rect)
    {
    }

    @Override
    public void readBoundsInScreen(Object obj, Rect rect)
    {
    }

    /**
     * The text queries (description, package, class and text) all return null, so callers that
     * print or compare them must handle null.
     */
    @Override
    public CharSequence getContentDescription(Object obj)
    {
        return null;
    }

    @Override
    public CharSequence getPackageName(Object obj)
    {
        return null;
    }

    @Override
    public CharSequence getClassName(Object obj)
    {
        return null;
    }

    @Override
    public CharSequence getText(Object obj)
    {
        return null;
    }

    /**
     * The state flags from here to isScrollable all report false, so every node looks unchecked,
     * unfocused, invisible, disabled and not clickable.
     */
    @Override
    public boolean isCheckable(Object obj)
    {
        return false;
    }

    @Override
    public boolean isChecked(Object obj)
    {
        return false;
    }

    @Override
    public boolean isFocusable(Object obj)
    {
        return false;
    }

    @Override
    public boolean isFocused(Object obj)
    {
        return false;
    }

    @Override
    public boolean isVisibleToUser(Object obj)
    {
        return false;
    }

    @Override
    public boolean isAccessibilityFocused(Object obj)
    {
        return false;
    }

    @Override
    public boolean isSelected(Object obj)
    {
        return false;
    }

    @Override
    public boolean isClickable(Object obj)
    {
        return false;
    }

    @Override
    public boolean isLongClickable(Object obj)
    {
        return false;
    }

    @Override
    public boolean isEnabled(Object obj)
    {
        return false;
    }

    @Override
    public boolean isPassword(Object obj)
    {
        return false;
    }

    @Override
    public boolean isScrollable(Object obj)
    {
        return false;
    }

    /**
     * 0 means no action bits are set, so no action is offered for any node.
     */
    @Override
    public int getActions(Object obj)
    {
        return 0;
    }

    /**
     * Bound writes are dropped, so nothing a caller sets here can be read back later.
     */
    @Override
    public void writeBoundsInParent(Object obj, Rect rect)
    {
    }

    @Override
    public void writeBoundsInScreen(Object obj, Rect rect)
    {
    }

    @Override
    public void setContentDescription(Object obj, CharSequence text)
    {
    }

    @Override
    public void setCheckable(Object obj, boolean flag)
    {
    }

    @Override
    public void setPackageName(Object obj, CharSequence text)
    {
    }

    @Override
    public void setChecked(Object obj, boolean flag)
    {
    }

    @Override
    public void setFocusable(Object obj, boolean flag)
    {
    }

    @Override
    public void setFocused(Object obj, boolean flag)
    {
    }

    @Override
    public void setSelected(Object obj, boolean flag)
    {
    }

    @Override
    public void setClickable(Object obj, boolean flag)
    {
    }

    @Override
    public void setVisibleToUser(Object obj, boolean flag)
    {
    }

    @Override
    public void setClassName(Object obj, CharSequence text)
    {
    }

    @Override
    public void setParent(Object obj, View view)
    {
    }

    @Override
    public void setLongClickable(Object obj, boolean flag)
    {
    }

    @Override
    public void setEnabled(Object obj, boolean flag)
    {
    }

    @Override
    public void addChild(Object obj, View view)
    {
    }

    /**
     * Nothing is released, so calling it twice or with null does no harm.
     */
    @Override
    public void recycle(Object obj)
    {
    }

    @Override
    public String getViewIdResourceName(Object obj)
    {
        return null;
    }

    /**
     * 0 means no movement granularity bits are set.
     */
    @Override
    public int getMovementGranularities(Object obj)
    {
        return 0;
    }

    @Override
    public void setMovementGranularities(Object obj, int i)
    {
    }

    @Override
    public void setTraversalBefore(Object obj, Object obj1)
    {
    }

    @Override
    public void setTraversalAfter(Object obj, Object obj1)
    {
    }

    @Override
    public void setItemIndex(Object obj, int i)
    {
    }

    /**
     * Both collection factories return null whatever sizes or flags are passed, so callers that
     * attach the result must allow for null.
     */
    @Override
    public Object createCollectionInfo(int i, int j)
    {
        return null;
    }

    @Override
    public void setLabelFor(Object obj, View view)
    {
    }

    @Override
    public Object createCollectionItemInfo(int i, int j, int k, int l, boolean flag)
    {
        return null;
    }

    /**
     * The constructor is package-private, so only code in this package can create an instance.
     */
    NoOpCompatImpl()
    {
    }
}
