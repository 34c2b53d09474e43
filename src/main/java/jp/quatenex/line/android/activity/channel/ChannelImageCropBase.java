/*
 * Adds image picking and cropping to a chat sender base and leaves its send hooks empty.
 * onActivityResult routes picked and captured images onward and passes other codes to the base
 * handler. Only after that does it handle the crop result under request code 100. startCrop stores
 * the source URI and a fresh temp output file, then launches CropImageActivity, and the crop
 * result or clearTempFiles later consumes both.
 */
package jp.quatenex.line.android.activity.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import jp.quatenex.gallery.android.crop.CropImageActivity;
import jp.quatenex.line.android.activity.chathistory.ChatSenderBase;
import jp.quatenex.line.android.util.ToastUtils;

import unnamed.ExternalStorageUtils;
import unnamed.FileUtils;
import unnamed.ServiceLocator;
import unnamed.WrapperException;

public abstract class ChannelImageCropBase extends ChatSenderBase {
    /**
     * Crop output location: set by startCrop, overwritten by the returned location on success, and
     * cleared by clearTempFiles(false).
     */
    private Uri cameraTempUri;
    /**
     * Source image given to startCrop; clearTempFiles deletes it.
     */
    private Uri sourceUri;

    protected abstract void onCropResult(boolean z, Uri uri);

    protected ChannelImageCropBase(Context context) {
        super(context);
    }

    @Override
    protected final void onPreSend() {
    }

    @Override
    protected final void onPostSend(boolean z) {
    }

    @Override
    protected final void onSendCanceled() {
    }

    @Override
    protected final void onSendProgress(boolean z) {
    }

    /**
     * Returns true once some branch consumes the result. Request 4 with RESULT_OK (-1) goes to
     * onImageSelected and request 3 with RESULT_OK goes to onImageCaptured; a null intent passes a
     * null URI on.
     */
    public final boolean onActivityResult(int i, int i2, Intent intent) {
        boolean z = false;
        if (i == 4) {
            if (i2 == -1) {
                Uri uri = null;
                if (intent != null) {
                    uri = intent.getData();
                }
                onImageSelected(uri);
                z = true;
            }
        } else if (i == 3 && i2 == -1) {
            Uri uri2 = null;
            if (intent != null) {
                uri2 = intent.getData();
            }
            onImageCaptured(uri2);
            z = true;
        }
        // Codes not handled above go to the base class first, and request 100 is checked only if
        // the base class also declines.
        if (!z) {
            z = super.handleActivityResult(i, i2, intent);
        }
        if (!z) {
            switch (i) {
                case 100:
                    if (i2 == -1) {
                        // The output location is read from the intent's action string and replaces
                        // the temp URI.
                        this.cameraTempUri = Uri.parse(intent.getAction());
                        onCropResult(false, this.cameraTempUri);
                    } else {
                        // On any other result code, the source file and the temp output are both
                        // deleted, and the subclass gets true with a null URI.
                        clearTempFiles(false);
                        onCropResult(true, null);
                    }
                    return true;
            }
        }
        return z;
    }

    private File getTempDirectory() {
        String str;
        try {
            str = ServiceLocator.getAccountBo().getUserId();
        } catch (WrapperException e) {
            str = null;
        }
        File file = new File(Environment.getExternalStorageDirectory(), FileUtils.buildFileName(getContext(), str));
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Takes an optional preview URI, the source URI used when the first is null, the output width
     * and height (also used as the aspect ratio), and the image quality. Example: 640, 640, 90
     * asks for a square 640x640 crop.
     */
    protected final void startCrop(Uri uri, Uri uri2, int i, int i2, int i3) {
        boolean isExternalStorageWritable = ExternalStorageUtils.isExternalStorageWritable();
        if (!isExternalStorageWritable) {
            ToastUtils.showToast(getContext(), null);
        }
        if (isExternalStorageWritable) {
            this.sourceUri = uri2;
            // The millisecond timestamp gives each crop its own temp file name.
            this.cameraTempUri = Uri.fromFile(new File(getTempDirectory(), "tmp_" + System.currentTimeMillis() + ".jpg"));
            Intent intent = new Intent(getContext(), CropImageActivity.class);
            if (uri == null) {
                uri = uri2;
            }
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("outputX", i);
            intent.putExtra("outputY", i2);
            intent.putExtra("aspectX", i);
            intent.putExtra("aspectY", i2);
            intent.putExtra("scale", true);
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("imageQuality", i3);
            intent.putExtra("return-data", false);
            intent.putExtra("isDecoEnable", false);
            intent.putExtra("output", this.cameraTempUri);
            ((Activity) getContext()).startActivityForResult(intent, 100);
        }
    }

    /**
     * With true, the crop output stays while the source is still deleted; with false, both go.
     * Each URI is nulled after deletion, so a repeat call does nothing.
     */
    public final void clearTempFiles(boolean z) {
        if (this.sourceUri != null) {
            FileUtils.deleteFile(new File(this.sourceUri.getPath()));
            this.sourceUri = null;
        }
        if (this.cameraTempUri != null && !z) {
            FileUtils.deleteFile(new File(this.cameraTempUri.getPath()));
            this.cameraTempUri = null;
        }
    }

    /**
     * Null before startCrop and after clearTempFiles(false).
     */
    public final String getTempPath() {
        return this.cameraTempUri != null ? this.cameraTempUri.getPath() : null;
    }
}
