package unnamed;

import android.support.annotation.Nullable;

/**
 * This interface defines the interface that will be called when an asynchronous operation has completed.
 */
public interface CmsResultCallback {
    /**
     * TimestampCallback treats a non-null e as failure; result may be null even on success.
     */
    void onResult(@Nullable Object result, @Nullable CmsApiException e);
}
