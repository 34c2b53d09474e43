package jp.quatenex.line.android.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/** Another name for ErrorDialogs.createErrorDialog. */
public final class ErrorDialogHelper
{
    private ErrorDialogHelper()
    {
    }

    public static Dialog createErrorDialog(Context context, Throwable throwable, DialogInterface.OnClickListener ok)
    {
        return ErrorDialogs.createErrorDialog(context, throwable, ok);
    }

    public static Dialog createErrorDialog(Context context, Throwable throwable)
    {
        return ErrorDialogs.createErrorDialog(context, throwable, null);
    }
}
