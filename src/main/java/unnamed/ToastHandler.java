/*
 * Handler that shows toasts with the application context on the looper it is given, which
 * ErrorToaster sets to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import jp.quatenex.line.android.common.ApplicationHolder;

final class ToastHandler
        extends Handler
{
    final ErrorToaster toaster;

    ToastHandler(ErrorToaster paramErrorToaster, Looper paramLooper)
    {
        super(paramLooper);
        this.toaster = paramErrorToaster;
    }

    @Override
    public final void handleMessage(Message paramMessage)
    {
        // What 1 shows the string resource id in arg1, and what 2 shows the text in obj; both take
        // the duration from arg2. Other codes, or a non-String obj, are ignored.
        switch (paramMessage.what)
        {
            default:
                return;
            case 1:
                Toast.makeText(ApplicationHolder.getApplication(), paramMessage.arg1, paramMessage.arg2).show();
                return;
            case 2:
                if ((paramMessage.obj instanceof String))
                    Toast.makeText(ApplicationHolder.getApplication(), (String)paramMessage.obj, paramMessage.arg2).show();
                return;
        }
    }
}
