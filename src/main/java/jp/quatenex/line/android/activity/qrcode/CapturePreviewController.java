package jp.quatenex.line.android.activity.qrcode;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * Stand-in for the camera preview: frames are handed in with onPreviewFrame and go to the
 * activity while the preview runs.
 */
public final class CapturePreviewController
{
    private final QRCodeCaptureActivity2 activity;
    private final Handler handler = new Handler();
    private boolean previewing;

    CapturePreviewController(QRCodeCaptureActivity2 activity)
    {
        this.activity = activity;
    }

    public final void startPreview()
    {
        previewing = true;
    }

    public final void stopPreview()
    {
        previewing = false;
    }

    public final void restartPreviewAfterDelay(long delayMillis)
    {
        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                startPreview();
            }
        }, delayMillis);
    }

    public final void onPreviewFrame(Bitmap frame)
    {
        if (previewing)
        {
            activity.handleFrame(frame);
        }
    }
}
