/*
 * Completion callback that passes the shop items of a finished GET_AVAILABLE_STICONS request to
 * its StickerPackageTester.
 */
package jp.quatenex.line.android.activity.test;

import unnamed.FutureCallback;
import unnamed.RequestKey;
import unnamed.StickerShopState;

final class StickerIconsCallback
  implements FutureCallback
{
  final StickerPackageTester owner;

  StickerIconsCallback(StickerPackageTester owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onTaskFinished(Object key, Object result, Throwable error)
  {
    RequestKey requestKey = (RequestKey)key;
    StickerShopState state = (StickerShopState)result;
    // Only the result is checked, not the error, so any non-null state is delivered; a null state
    // or another request type does nothing.
    if (state != null)
    {
      switch (requestKey.type)
      {
      case GET_AVAILABLE_STICONS:
        this.owner.onShopItemsLoaded(state.shopItems);
        break;
      default:
        break;
      }
    }
  }
}
