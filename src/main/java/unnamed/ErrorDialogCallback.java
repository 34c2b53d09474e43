/*
 * Receives the dialog and the exception when an error dialog's button is clicked.
 */
package unnamed;

import android.content.DialogInterface;

public interface ErrorDialogCallback
{

    public abstract void onError(DialogInterface dialoginterface, Exception exception);
}
