/*
 * Dialog button handler that clears the capture activity's dispatching flag and restarts the
 * camera preview with no delay.
 */
package jp.quatenex.line.android.activity.qrcode;

import android.content.DialogInterface;

final class RestartPreviewListener implements android.content.DialogInterface.OnClickListener
{
    final QRCodeCaptureActivity2 activity;

    RestartPreviewListener(QRCodeCaptureActivity2 qrcodecaptureactivity2)
    {
        activity = qrcodecaptureactivity2;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The flag is cleared before the preview restarts.
        activity.dispatching = false;
        activity.previewController.restartPreviewAfterDelay(0L);
    }
}
