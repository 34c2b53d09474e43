/*
 * Callback for resignAccount that refreshes its owner's lastResignTimestamp after a failed call,
 * so the next resign request sends a new resignToken; a success leaves it unchanged.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

final class TimestampCallback implements CmsResultCallback {

    final LineAtCmsServiceImpl owner;

    TimestampCallback(@NonNull LineAtCmsServiceImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(@Nullable Object result, @Nullable CmsApiException e) {
        if (e != null) {
            // エラー時にタイムスタンプを更新
            owner.lastResignTimestamp = System.currentTimeMillis();
        }
    }
}
