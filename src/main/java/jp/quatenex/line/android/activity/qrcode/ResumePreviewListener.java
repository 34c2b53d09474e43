/*
 * Dialog button handler that clears the capture activity's dispatching flag and restarts the
 * camera preview with no delay.
 */
package jp.quatenex.line.android.activity.qrcode;

import android.content.DialogInterface;

final class ResumePreviewListener implements android.content.DialogInterface.OnClickListener
{
    final QRCodeCaptureActivity2 activity;

    ResumePreviewListener(QRCodeCaptureActivity2 qrcodecaptureactivity2)
    {
        activity = qrcodecaptureactivity2;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.dispatching = false;
        activity.previewController.restartPreviewAfterDelay(0L);
    }
}
