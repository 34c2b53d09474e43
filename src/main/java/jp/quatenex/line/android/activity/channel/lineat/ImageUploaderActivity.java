package jp.quatenex.line.android.activity.channel.lineat;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

import jp.quatenex.line.android.common.CommonBaseActivity;

/**
 * Uploads images to OBS and returns their object URLs ("imageUrls"). The images come in the
 * "uris" extra, or are picked from the gallery when the extra is absent.
 */
public class ImageUploaderActivity extends CommonBaseActivity {
    static final String EXTRA_URIS = "uris";
    static final String EXTRA_IMAGE_URLS = "imageUrls";
    private static final int REQUEST_PICK_IMAGES = 1;

    final ArrayList<String> imageUrls = new ArrayList<>();
    Context context;
    ProgressDialog progressView;

    public static Intent createIntent(Context context, ArrayList<Uri> uris) {
        return new Intent(context, ImageUploaderActivity.class).putParcelableArrayListExtra(EXTRA_URIS, uris);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        progressView = new ProgressDialog(this);
        ArrayList<Uri> uris = getIntent().getParcelableArrayListExtra(EXTRA_URIS);
        if (uris != null) {
            upload(uris);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(intent, REQUEST_PICK_IMAGES);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGES) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
            if (clip == null && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            finishWithResult(RESULT_CANCELED);
        } else {
            upload(uris);
        }
    }

    private void upload(ArrayList<Uri> uris) {
        progressView.show();
        new AttachmentUploader(this, new ImageUploadCallback(this)).uploadAll(uris);
    }

    final void finishWithResult(int resultCode) {
        setResult(resultCode, new Intent().putStringArrayListExtra(EXTRA_IMAGE_URLS, imageUrls));
        finish();
    }
}
