/*
 * Click handler that closes the shake screen and then opens the QR code capture screen, building
 * the intent from the activity itself rather than its context field.
 */
package jp.quatenex.line.android.activity.shake;

import android.content.Intent;
import android.view.View;

import jp.quatenex.line.android.activity.qrcode.QRCodeCaptureActivity2;

final class ShakeQrCodeClickListener implements View.OnClickListener
{
    final ShakeActivity activity;

    ShakeQrCodeClickListener(ShakeActivity shakeactivity)
    {
        super();
        activity = shakeactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
        activity.startActivity(new Intent(activity, QRCodeCaptureActivity2.class));
    }
}
