/*
 * Completion callback for sticker shop requests. When a GET_ALL_PACKAGES request succeeds, it
 * stores the returned package list on its StickerPackageTester and starts a file fetch for each
 * package, reporting to the tester's download listener.
 */
package jp.quatenex.line.android.activity.test;

import java.util.List;

import jp.quatenex.line.android.model.StickerPackage;
import unnamed.FutureCallback;
import unnamed.RequestKey;
import unnamed.StickerFileFetcher;
import unnamed.StickerShopState;

final class PackageListCallback
  implements FutureCallback
{
  final StickerPackageTester owner;

  PackageListCallback(StickerPackageTester owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onTaskFinished(Object key, Object result, Throwable error)
  {
    RequestKey requestKey = (RequestKey)key;
    StickerShopState state = (StickerShopState)result;
    // A failed request is ignored entirely and leaves the tester's package list untouched.
    if (error == null)
    {
      switch (requestKey.type)
      {
      case GET_ALL_PACKAGES:
        {
          // A null state clears the list, which also skips the fetch loop below.
          this.owner.packages = state != null ? state.stickers : null;
          StickerPackageTester tester = this.owner;
          if (tester.packages != null)
          {
            // Start fetching the files of every package that was returned.
            for (StickerPackage stickerPackage : (List<StickerPackage>)tester.packages)
              StickerFileFetcher.getInstance().forPackage(stickerPackage.packageId).fetch(tester.downloadListener);
          }
          break;
        }
      default:
        // Other request types are ignored.
        break;
      }
    }
  }
}
