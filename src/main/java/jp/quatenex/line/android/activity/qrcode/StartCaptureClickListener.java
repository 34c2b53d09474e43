/*
 * Opens the QR capture screen and closes the current activity.
 */
package jp.quatenex.line.android.activity.qrcode;

import android.content.Intent;
import android.view.View;

final class StartCaptureClickListener implements android.view.View.OnClickListener {
    final MyQRCodeActivity activity;

    StartCaptureClickListener(MyQRCodeActivity myqrcodeactivity) {
        activity = myqrcodeactivity;
    }

    public final void onClick(View view) {
        activity.startActivity(new Intent(activity.context, QRCodeCaptureActivity2.class));
        activity.finish();
    }
}
