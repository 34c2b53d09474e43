/*
 * Runs on the UI thread after RelationUpdateCallback.onSuccessWithValue. It closes that callback's
 * progress dialog and shows the returned text as a long toast.
 */
package unnamed;

import android.widget.Toast;

final class ErrorToastRunnable implements Runnable
{
    final RelationUpdateCallback callback;
    final String message;
    
    ErrorToastRunnable(final RelationUpdateCallback callback, final String message) {
        this.callback = callback;
        this.message = message;
    }
    
    @Override
    public final void run() {
        // dismiss can throw IllegalArgumentException when the dialog's window is already detached;
        // the exception is ignored so the toast still appears.
        try {
            this.callback.progressDialog.dismiss();
        }
        catch (IllegalArgumentException ex) {}
        Toast.makeText(this.callback.activity, this.message, 1).show();
    }
}
