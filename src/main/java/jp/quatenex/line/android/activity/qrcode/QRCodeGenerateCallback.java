/*
 * Receives the result of QR code generation. On success it shows the code; on failure it shows an
 * error dialog whose button goes to the capture screen. In both cases it dismisses the progress
 * dialog afterwards.
 */
package jp.quatenex.line.android.activity.qrcode;

import android.app.ProgressDialog;
import android.widget.Toast;

import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.ResultResponseCallback;
import unnamed.LineAtException;

final class QRCodeGenerateCallback extends ResultResponseCallback
{
    final MyQRCodeActivity activity;
    final boolean showToast;
    final ProgressDialog progressDialog;

    QRCodeGenerateCallback(MyQRCodeActivity myqrcodeactivity, ProgressDialog progressdialog)
    {
        activity = myqrcodeactivity;
        // The only constructor sets this to false.
        showToast = false;
        progressDialog = progressdialog;
    }

    protected final void onResult(Object obj, LineAtException lineatexception)
    {
        String qrCode = (String)obj;
        if(lineatexception == null)
        {
            activity.showQrCode(qrCode);
            if(showToast)
                Toast.makeText(activity.context, 2131166586, 1).show();
        } else
        {
            ErrorDialogs.createErrorDialog(activity.context, lineatexception, new CaptureRetryListener(this));
        }
        // dismiss can throw IllegalArgumentException when the dialog's window is no longer
        // attached, and that exception is ignored here.
        try
        {
            progressDialog.dismiss();
        }
        catch(IllegalArgumentException illegalargumentexception) { }
    }
}
