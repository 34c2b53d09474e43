/*
 * Dialog button handler for a failed QR code generation. It opens the QR capture screen and closes
 * the current activity, so the user goes on to scanning.
 */
package jp.quatenex.line.android.activity.qrcode;

import android.content.DialogInterface;
import android.content.Intent;

final class CaptureRetryListener implements android.content.DialogInterface.OnClickListener
{
    final QRCodeGenerateCallback parent;

    CaptureRetryListener(QRCodeGenerateCallback qrcodegeneratecallback)
    {
        parent = qrcodegeneratecallback;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        parent.activity.startActivity(new Intent(parent.activity.context, QRCodeCaptureActivity2.class));
        parent.activity.finish();
    }
}
