package jp.quatenex.gallery.android.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

import jp.quatenex.gallery.android.activity.PhotoDetailActivity;
import jp.quatenex.line.android.common.CommonBaseActivity;

/**
 * Crops a picked image: the photo detail screen shows it in crop mode (rotate, edit), then the
 * chosen image is cut to the asked aspect, scaled to outputX by outputY and written as a JPEG to
 * the "output" uri.
 */
public class CropImageActivity extends CommonBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            startActivityForResult(createCropIntent(this, intent.getData().toString(), getCacheDir().getAbsolutePath(),
                    intent.getBooleanExtra("isDecoEnable", true), intent.getBooleanExtra("isFilterEnable", true)), 1);
        }
    }

    protected Intent createCropIntent(Context context, String uri, String path, boolean decoEnable, boolean filterEnable) {
        return PhotoDetailActivity.createCropIntent(context, uri, path, decoEnable, filterEnable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri output = getIntent().getParcelableExtra("output");
        if (resultCode == Activity.RESULT_OK && output != null) {
            Uri source = data != null && data.getData() != null ? data.getData() : getIntent().getData();
            try {
                crop(source, output);
                // Its callers read the output location as the result intent's action.
                setResult(Activity.RESULT_OK, new Intent(output.toString()));
            } catch (Exception e) {
                setResult(Activity.RESULT_CANCELED);
            }
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    private void crop(Uri source, Uri output) throws Exception {
        Intent intent = getIntent();
        Bitmap bitmap;
        InputStream in = getContentResolver().openInputStream(source);
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("cannot decode " + source);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int aspectX = intent.getIntExtra("aspectX", 0);
        int aspectY = intent.getIntExtra("aspectY", 0);
        int cropWidth = width;
        int cropHeight = height;
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) {
                cropWidth = (int) ((long) height * aspectX / aspectY);
            } else {
                cropHeight = (int) ((long) width * aspectY / aspectX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        int outputX = intent.getIntExtra("outputX", 0);
        int outputY = intent.getIntExtra("outputY", 0);
        if (outputX > 0 && outputY > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        }
        OutputStream out = getContentResolver().openOutputStream(output);
        try {
            cropped.compress(Bitmap.CompressFormat.JPEG, intent.getIntExtra("imageQuality", 90), out);
        } finally {
            out.close();
        }
    }
}
