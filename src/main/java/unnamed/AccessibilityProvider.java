/*
 * Routes an accessibility node provider's queries and actions to a DataSource host. Each override
 * calls the matching host method and ignores its own arguments.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

final class AccessibilityProvider extends AccessibilityNodeProvider
{
    final DataSource host;
    
    AccessibilityProvider(final DataSource host) {
        super();
        this.host = host;
    }
    
    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(final int n) {
        // The host call runs for its effects only, and callers always receive null from this
        // method.
        this.host.createNodeInfo();
        return null;
    }
    
    @Override
    public final List findAccessibilityNodeInfosByText(final String s, final int n) {
        // The search text and virtual view id are not passed on, so the host alone decides the
        // list.
        return this.host.findNodeInfosByText();
    }
    
    @Override
    public final boolean performAction(final int n, final int n2, final Bundle bundle) {
        return this.host.performNodeAction();
    }
    
    @Override
    public final AccessibilityNodeInfo findFocus(final int n) {
        // The host is asked for the focused node, but the result is not passed back and null is
        // returned.
        this.host.findFocusedNode();
        return null;
    }
}
