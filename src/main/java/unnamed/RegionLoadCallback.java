package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives the region info load on the UI thread; a failed load gives a null result and an
 * exception.
 */
abstract class RegionLoadCallback implements LineAtTaskListener
{
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onResponse(AccountSession request, final Object result, final LineAtException error)
    {
        handler.post(new Runnable() {
            @Override
            public void run()
            {
                onResult(result, error == null ? null : new ApiException(0, error.getMessage()));
            }
        });
    }

    protected abstract void onResult(Object result, ApiException exception);
}
