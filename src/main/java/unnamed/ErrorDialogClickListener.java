/*
 * Button listener for error dialogs that passes the clicked dialog and the captured exception on
 * to the error callback. With a null callback, the click does nothing here.
 */
package unnamed;

import android.content.DialogInterface;

final class ErrorDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final ErrorDialogCallback callback;
    final Exception exception;

    ErrorDialogClickListener(ErrorDialogCallback errorcallback, Exception exception1)
    {
        callback = errorcallback;
        exception = exception1;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        if (callback != null)
        {
            callback.onError(dialoginterface, exception);
        }
    }
}
