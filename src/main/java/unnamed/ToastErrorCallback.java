/*
 * Reports the outcome of the transfer started by saveFile as a toast naming the file, with a
 * separate message for cancel, success and failure. It is built with no handler, and each handler
 * skips the toast when no application context is available.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.service.obs.ObsMainThreadCallback;

public final class ToastErrorCallback extends ObsMainThreadCallback {
    private final String fileName;

    public ToastErrorCallback(String fileName) {
        super(null);
        this.fileName = fileName;
    }

    @Override
    protected final void handleCanceled() {
        Context context = ApplicationHolder.getApplication();
        if (context == null) {
            return;
        }
        Toast.makeText(context, context.getString(2131165636, this.fileName), 1).show();
    }

    /**
     * The result and file are not used; only the name is shown.
     */
    @Override
    protected final void handleSuccess(Object result, Object downloaded) {
        Context context = ApplicationHolder.getApplication();
        if (context == null) {
            return;
        }
        Toast.makeText(context, context.getString(2131165637, this.fileName), 1).show();
    }

    @Override
    protected final void handleFailed(Throwable error) {
        Context context = ApplicationHolder.getApplication();
        if (context == null) {
            return;
        }
        Toast.makeText(context, context.getString(2131165638, this.fileName), 1).show();
    }
}
