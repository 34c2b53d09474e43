/*
 * Completion callback that stores the shop items from a GET_AVAILABLE_STICONS request on its
 * StickerPanelTester and then refreshes it.
 */
package jp.quatenex.line.android.activity.test;

import unnamed.FutureCallback;
import unnamed.RequestKey;
import unnamed.StickerShopState;

final class StickerPanelCallback
  implements FutureCallback
{
  final StickerPanelTester owner;

  StickerPanelCallback(StickerPanelTester owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onTaskFinished(Object key, Object result, Throwable error)
  {
    RequestKey requestKey = (RequestKey)key;
    // Only the result is checked; a null state does nothing, whatever the error.
    StickerShopState state = (StickerShopState)result;
    if (state != null)
    {
      switch (requestKey.type)
      {
      case GET_AVAILABLE_STICONS:
        // Stored first so the items are in place when refresh is called.
        this.owner.shopItems = state.shopItems;
        this.owner.refresh();
        break;
      default:
        break;
      }
    }
  }
}
