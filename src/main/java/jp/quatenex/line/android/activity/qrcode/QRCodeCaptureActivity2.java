package jp.quatenex.line.android.activity.qrcode;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.CommonBaseActivity;

public class QRCodeCaptureActivity2 extends CommonBaseActivity
{
    public CapturePreviewController previewController;
    boolean dispatching;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.qrcode_capture);
        previewController = new CapturePreviewController(this);
        findViewById(R.id.qrcode_capture_my_code).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v)
            {
                startActivity(new Intent(QRCodeCaptureActivity2.this, MyQRCodeActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        previewController.startPreview();
    }

    @Override
    protected void onPause()
    {
        previewController.stopPreview();
        super.onPause();
    }

    final void handleFrame(Bitmap frame)
    {
        if (dispatching)
        {
            return;
        }
        String text = decode(frame);
        if (text != null)
        {
            dispatching = true;
            previewController.stopPreview();
            handleDecode(text);
        }
    }

    static String decode(Bitmap frame)
    {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try
        {
            return new QRCodeReader().decode(bitmap).getText();
        } catch (NotFoundException e)
        {
            return null;
        } catch (ChecksumException e)
        {
            return null;
        } catch (FormatException e)
        {
            return null;
        }
    }

    final void handleDecode(final String text)
    {
        try
        {
            switch (UrlSchemeDispatcher.dispatch(this, text))
            {
            case DISPATCHED:
                finish();
                break;
            case NOT_DISPATCHED_BUT_SUPPORTED:
                new AlertDialog.Builder(this).setMessage(text)
                        .setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which)
                            {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
                                finish();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new ResumePreviewListener(this)).show();
                break;
            case NOT_DISPATCHED_AND_SHOWS_DIALOG:
                dispatching = false;
                break;
            default:
                showUnsupported();
                break;
            }
        } catch (UrlSchemeException e)
        {
            showUnsupported();
        }
    }

    private void showUnsupported()
    {
        new AlertDialog.Builder(this).setMessage(R.string.friends_qrcode_unsupported)
                .setPositiveButton(android.R.string.ok, new RestartPreviewListener(this)).setCancelable(false).show();
    }
}
