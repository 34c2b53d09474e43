/*
 * Forwards three accessibility provider callbacks to a wrapped PendingWork and ignores every
 * argument. Node creation calls getPayload and then returns null, text search returns getItems,
 * and performAction returns isPending.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

final class AccessibilityProviderAdapter
  extends AccessibilityNodeProvider
{
  final PendingWork provider;
  
  AccessibilityProviderAdapter(PendingWork paramPendingWork)
  {
    this.provider = paramPendingWork;
  }
  
  @Override
  public final AccessibilityNodeInfo createAccessibilityNodeInfo(int paramInt)
  {
    this.provider.getPayload();
    return null;
  }
  
  @Override
  public final List findAccessibilityNodeInfosByText(String paramString, int paramInt)
  {
    return this.provider.getItems();
  }
  
  @Override
  public final boolean performAction(int paramInt1, int paramInt2, Bundle paramBundle)
  {
    return this.provider.isPending();
  }
}
