package jp.quatenex.line.android.activity.qrcode;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.addfriend.QrCodeShareHelper;
import jp.quatenex.line.android.common.CommonBaseActivity;
import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.AppContext;

public class MyQRCodeActivity extends CommonBaseActivity
{
    Context context;
    private Bitmap qrCodeBitmap;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        context = this;
        setContentView(R.layout.my_qrcode);
        View captureButton = findViewById(R.id.my_qrcode_capture);
        if (getIntent().getBooleanExtra("SHOW_ONLY", false))
        {
            captureButton.setVisibility(View.GONE);
        }
        else
        {
            captureButton.setOnClickListener(new StartCaptureClickListener(this));
        }
        findViewById(R.id.my_qrcode_share).setOnClickListener(new OptionsMenuClickListener(this));
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();
        AppContext.getAccountService().loadInviteUrl().addListener(new QRCodeGenerateCallback(this, progressDialog));
    }

    final void showQrCode(String qrCode)
    {
        try
        {
            qrCodeBitmap = encode(qrCode, 480);
            ((ImageView) findViewById(R.id.my_qrcode_image)).setImageBitmap(qrCodeBitmap);
        } catch (WriterException e)
        {
            ErrorDialogs.createErrorDialog(context, e, null);
        }
    }

    static Bitmap encode(String contents, int size) throws WriterException
    {
        BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, size, size);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        menu.add(0, 1, 0, R.string.friends_qrcode_share);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == 1 && qrCodeBitmap != null)
        {
            startActivity(QrCodeShareHelper.createShareIntent(this, qrCodeBitmap));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
