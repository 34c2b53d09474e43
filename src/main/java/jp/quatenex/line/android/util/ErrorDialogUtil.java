package jp.quatenex.line.android.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/** Another name for ErrorDialogs.showError. */
public final class ErrorDialogUtil
{
    private ErrorDialogUtil()
    {
    }

    public static Dialog showError(Context context, Throwable throwable, DialogInterface.OnClickListener ok)
    {
        return ErrorDialogs.showError(context, throwable, ok);
    }
}
