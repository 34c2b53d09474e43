/*
 * Turns the result of the request started by DeleteConfirmListener into a toast naming the file.
 * It is built with no handler.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.service.obs.ObsResultHandler;

public final class SaveResultToastCallback extends ObsResultHandler {
    private final String fileName;

    public SaveResultToastCallback(String fileName) {
        super(null);
        this.fileName = fileName;
    }

    @Override
    protected final void handleFailure(Throwable error) {
        this.showSaveFailure();
        return;
    }

    @Override
    protected final void handleSuccess(Object result) {
        // Only a Boolean true counts as success; null or false shows the failure toast.
        Boolean saved = ((Boolean) result);
        if ((saved != null) && (saved.booleanValue())) {
            Context context = ApplicationHolder.getApplication();
            // Without an application context no toast is shown.
            if (context == null) {
                return;
            }
            Toast.makeText(context, context.getString(2131165634, this.fileName), 1).show();
            return;
        }
        this.showSaveFailure();
        return;
    }

    private final void showSaveFailure() {
        Context context = ApplicationHolder.getApplication();
        if (context == null) {
            return;
        }
        Toast.makeText(context, context.getString(2131165635, this.fileName), 1).show();
        return;
    }
}
