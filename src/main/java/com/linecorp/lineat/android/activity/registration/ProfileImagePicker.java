/*
 * Lets the user pick a registration profile image by tapping an image view, which opens a dialog
 * offering camera capture, gallery selection and, once an image is set, removal. Camera and
 * gallery results come back through onActivityResult, which hands the picked image to a crop
 * activity that writes a square JPEG to a temporary file on external storage. The crop result is
 * decoded into a bitmap and shown in the view. Three URIs (profile image, camera output, crop
 * output) carry the flow across activity results, and saveState/restoreState keep their paths
 * across recreation. The host must call attachView before taps can work and detachView when done,
 * which releases the view and bitmap and may delete the files.
 */
package com.linecorp.lineat.android.activity.registration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import jp.quatenex.line.android.common.access.ImageSize;
import jp.quatenex.line.android.customview.thumbnail.CircleThumbnailDrawable;
import jp.quatenex.line.android.customview.thumbnail.ThumbType;
import jp.quatenex.line.android.util.ImageSizeUtils;

import unnamed.ExternalStorageUtils;
import unnamed.FileUtil;
import unnamed.IconCache;
import unnamed.DefaultIconType;

/*
 *  登録アカウント画像のハンドリング
 */
final class ProfileImagePicker implements DialogInterface.OnClickListener, View.OnClickListener
{
    /**
     * Computed once at class load; when true, createDrawable wraps every bitmap, including the
     * default icon, in a CircleThumbnailDrawable.
     */
    private static final boolean useCircleThumbnail = ThumbType.DEFAULT_TYPE == ThumbType.CIRCLE_LARGE;
    /**
     * Dialog item arrays, built lazily from the activity's strings by getSelectImageItems and then
     * reused; itemsWithImage adds a third entry that triggers removal.
     */
    private String[] itemsWithoutImage;
    private String[] itemsWithImage;

    /**
     * Host activity, set to null by detachView; attachView, canUseStorage, createDrawable and
     * getSelectImageItems check it, but startCrop, setProfileImage, onActivityResult and the
     * dialog handler call it directly and so require an attached picker.
     */
    private LineAtRegisterAccountActivity activity;
    private ImageView imageView;

    /**
     * Created on demand by getDefaultDrawable and dropped by detachView.
     */
    private Drawable defaultDrawable;
    /**
     * File URI of the current cropped image; setProfileImage and resetProfileImage delete that
     * file before replacing or clearing it.
     */
    private Uri profileImageUri;
    /**
     * Temporary output file given to the camera; onActivityResult falls back to it when the camera
     * result carries no data URI.
     */
    private Uri cameraUri;
    private Uri cropUri;
    /**
     * Bitmap currently shown; it is recycled whenever replaced or reset, and its presence decides
     * whether the dialog offers removal.
     */
    private Bitmap profileBitmap;
    private ProfileImageListener listener;

    ProfileImagePicker(LineAtRegisterAccountActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Finds the image view, routes its clicks to this picker and shows the default drawable; does
     * nothing when detached or when the view is not found.
     */
    final void attachView()
    {
        if (activity != null) {
            imageView = (ImageView) activity.findViewById(2131624030);
            if (imageView != null) {
                imageView.setOnClickListener(this);
                imageView.setImageDrawable(getDefaultDrawable());
            }
        }
    }

    /**
     * Releases the view and the activity. When the activity's status is non-zero, the three URIs
     * are nulled first, so resetProfileImage and clearTempFiles below find nothing to delete and
     * the files stay on disk; with status 0 the profile image, camera and crop files are all
     * deleted.
     */
    final void detachView()
    {
        int status = 0;
        boolean invalidate = false;

        if (activity != null) {
            status = activity.getStatus();
            activity = null;
        }

        if (status != 0) {
            invalidate = true;
        }

        if (imageView != null) {
            imageView.setOnClickListener(null);
            imageView.setImageDrawable(null);
            imageView = null;
        }
        // The view is already null here, so resetProfileImage below will not recreate the default
        // drawable.
        defaultDrawable = null;

        if (invalidate) {
            profileImageUri = null;
            cameraUri = null;
            cropUri = null;
        }

        resetProfileImage();
        clearTempFiles();
    }

    final void setListener(ProfileImageListener listener)
    {
        this.listener = listener;
    }

    /**
     * Returns the file behind profileImageUri only when it exists and is a regular file, otherwise
     * null.
     */
    final File getProfileImageFile()
    {
        if (profileImageUri != null) {
            File file = new File(profileImageUri.getPath());
            if (file.exists() && file.isFile()) {
                return file;
            }
        }
        return null;
    }

    /**
     * Deletes the file at the URI's path; a null URI or a missing file is ignored, and the result
     * of delete is not checked.
     */
    private static void deleteUriFile(Uri uri)
    {
        if (uri != null) {
            File file = new File(uri.getPath());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Builds a file URI named tmp_reg_<current millis>.jpg in the app's cache directory on
     * external storage, creating the directories if needed; the file itself is not created here
     * but written by the camera or crop activity.
     */
    private Uri createTempImageUri()
    {
        File rootDir = Environment.getExternalStorageDirectory();
        File cacheDir = new File(rootDir, FileUtil.buildCacheDirPath(activity, null));
        if (!cacheDir.isDirectory()) {
            cacheDir.mkdirs();
        }
        String fileName = "tmp_reg_" + System.currentTimeMillis() + ".jpg";
        File file = new File(cacheDir, fileName);
        return Uri.fromFile(file);
    }

    /**
     * Asks for a 480 by 480 output written to cropUri instead of returned in the intent, with the
     * result arriving under request code 302. The message dialog call runs before the storage
     * check, so it happens even when no crop starts. The parameter feeds the "isFilterEnable"
     * extra, while "isDecoEnable" is always true.
     */
    private void startCrop(final Uri sourceUri, final boolean isDecoEnable)
    {
        activity.createMessageDialog(4);

        if (canUseStorage()) {
            cropUri = createTempImageUri();
            Intent intent = new Intent(activity, LineAtRegisterAccountCropImageActivity.class);
            intent.setDataAndType(sourceUri, "image/*");
            intent.putExtra("outputX", 480);
            intent.putExtra("outputY", 480);
            intent.putExtra("aspectX", 480);
            intent.putExtra("aspectY", 480);
            intent.putExtra("scale", true);
            intent.putExtra("imageQuality", true);
            intent.putExtra("return-data", false);
            intent.putExtra("isDecoEnable", true);
            intent.putExtra("isFilterEnable", isDecoEnable);
            // JPEG quality is 70 when the image size setting is SMALL and 90 otherwise.
            intent.putExtra("imageQuality", ImageSizeUtils.getImageSize() == ImageSize.SMALL ? 70 : 90);
            intent.putExtra("output", cropUri);
            activity.startActivitySafely(intent, 302, 2131165467);
        }
    }

    /**
     * Returns true when external storage is writable; otherwise shows dialog 913, if still
     * attached, and returns false so callers start nothing.
     */
    private boolean canUseStorage()
    {
        if (ExternalStorageUtils.isExternalStorageWritable()) {
            return true;
        }
        if (activity != null) {
            activity.showDialog(913);
        }
        return false;
    }

    /**
     * Deletes the camera and crop temporary files and forgets both URIs; runs on a cancelled
     * result and in detachView.
     */
    private void clearTempFiles()
    {
        if (cameraUri != null) {
            deleteUriFile(cameraUri);
            cameraUri = null;
        }
        if (cropUri != null) {
            deleteUriFile(cropUri);
        }
        cropUri = null;
    }

    /**
     * A null URI clears everything: it deletes the current file, shows a fixed placeholder
     * resource and recycles the bitmap. Any other new URI first recycles the old bitmap and
     * deletes the old file, then decodes the new one, so a failed decode leaves no image. A null
     * decode result is thrown as IllegalStateException into the same catch as other exceptions,
     * which shows dialog 910; OutOfMemoryError only forgets the URI and requests a collection.
     */
    private void setProfileImage(Uri uri)
    {
        if (uri == null) {
            if (profileImageUri != null) {
                deleteUriFile(profileImageUri);
                profileImageUri = null;
            }
            if (imageView != null) {
                imageView.setImageResource(2130838675);
            }
            if (profileBitmap != null) {
                if (!profileBitmap.isRecycled()) {
                    profileBitmap.recycle();
                }
                profileBitmap = null;
            }
            return;
        }

        // Checked after the null branch, so passing the current URI again neither re-decodes nor
        // deletes it.
        if (uri.equals(profileImageUri)) {
            // 既に指定されたURIであれば何もしない
            return;
        }

        if (profileBitmap != null) {
            if (!profileBitmap.isRecycled()) {
                profileBitmap.recycle();
            }
            profileBitmap = null;
        }
        if (profileImageUri != null) {
            deleteUriFile(profileImageUri);
            profileImageUri = null;
        }

        // Set before decoding so the failure handlers below can reset it.
        profileImageUri = uri;

        InputStream inputStream = null;
        try {
            inputStream = activity.getContentResolver().openInputStream(uri);
            profileBitmap = BitmapFactory.decodeStream(inputStream);
            if (profileBitmap != null) {
                final Drawable drawable = createDrawable(profileBitmap);
                if (imageView != null) {
                    imageView.setImageDrawable(drawable);
                }
            } else {
                throw (new IllegalStateException("cropped bitmap is null"));
            }
        } catch (Exception e) {
            activity.showDialog(910);
            profileImageUri = null;
        } catch (OutOfMemoryError e) {
            profileImageUri = null;
            System.gc();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }

    /**
     * Uses the activity's resources for density when attached, and the resources-less
     * BitmapDrawable constructor when detached.
     */
    private Drawable createDrawable(final Bitmap bitmap)
    {
        if (useCircleThumbnail) {
            return new CircleThumbnailDrawable(bitmap);
        }
        if (activity == null) {
            return new BitmapDrawable(bitmap);
        }
        return new BitmapDrawable(activity.getResources(), bitmap);
    }

    /**
     * Any result other than RESULT_OK discards the temporary files and calls
     * createMessageDialog(1). Codes 300 and 303 come from the camera and fall back to cameraUri
     * when no data URI is returned; 303 crops with the filter flag off. Code 301 comes from the
     * gallery and needs a data URI. Code 302 comes from the crop activity.
     */
    final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode != Activity.RESULT_OK) {
            clearTempFiles();
            activity.createMessageDialog(1);
            return;
        }

        switch (requestCode) {
            case 300:
            case 303:
                Uri cameraImageUri = null;
                if (data != null) {
                    cameraImageUri = data.getData();
                }
                if (cameraImageUri == null) {
                    // 復元
                    cameraImageUri = cameraUri;
                }
                if (cameraImageUri != null) {
                    if (requestCode == 303) {
                        startCrop(cameraImageUri, false);
                    } else {
                        startCrop(cameraImageUri, true);
                    }
                }
                break;
            case 301:
                Uri galleryImageUri = null;
                if (data != null) {
                    galleryImageUri = data.getData();
                }
                if (galleryImageUri != null) {
                    startCrop(galleryImageUri, true);
                }
                break;
            case 302:
                if (data != null) {
                    // The crop activity's result URI is read from the returned intent's action
                    // string and also recorded as cropUri.
                    final Uri resultUri = Uri.parse(data.getAction());
                    cropUri = resultUri;
                    try {
                        if (resultUri == null) {
                            throw (new IllegalStateException("resultUri is null"));
                        }
                        setProfileImage(resultUri);
                    } catch (Exception e) {
                        activity.showDialog(910);
                    } catch (OutOfMemoryError e) {
                        System.gc();
                    } finally {
                        // Runs on success, exception or OutOfMemoryError, but not when the crop
                        // result has no intent.
                        activity.createMessageDialog(1);
                    }
                }
                break;
        }
    }

    /**
     * Recycles the bitmap, shows the default drawable rather than the placeholder used by
     * setProfileImage(null), and deletes the image file; used by the dialog's removal item and by
     * detachView.
     */
    private void resetProfileImage()
    {
        if (profileBitmap != null) {
            if (!profileBitmap.isRecycled()) {
                profileBitmap.recycle();
            }
            profileBitmap = null;
        }

        if (imageView != null) {
            imageView.setImageDrawable(getDefaultDrawable());
        }

        if (profileImageUri != null) {
            deleteUriFile(profileImageUri);
            profileImageUri = null;
        }
    }

    /**
     * Built from the large default profile icon through createDrawable, so it gets the circle
     * wrapper when that is enabled.
     */
    private Drawable getDefaultDrawable()
    {
        if (defaultDrawable == null) {
            defaultDrawable = createDrawable(IconCache.getIcon(DefaultIconType.LARGE_PROFILE));
        }
        return defaultDrawable;
    }

    /**
     * Stores plain file paths rather than URI strings, each under its own key; null URIs are left
     * out.
     */
    final void saveState(final Bundle outState)
    {
        if (profileImageUri != null) {
            outState.putString("profile-image-uri", profileImageUri.getPath());
        }
        if (cameraUri != null) {
            outState.putString("tmp-camera-uri", cameraUri.getPath());
        }
        if (cropUri != null) {
            outState.putString("tmp-crop-uri", cropUri.getPath());
        }
    }

    /**
     * Rebuilds file URIs from the saved paths. The profile image is re-decoded through
     * setProfileImage only if its file still exists, while the temporary URIs are restored without
     * checking, so a later camera result can still fall back to cameraUri.
     */
    final void restoreState(final Bundle savedInstanceState)
    {
        final String profileImageUriPath = savedInstanceState.getString("profile-image-uri");
        if (profileImageUriPath != null) {
            File file = new File(profileImageUriPath);
            if (file.exists()) {
                setProfileImage(Uri.fromFile(file));
            }
        }
        final String cameraUriPath = savedInstanceState.getString("tmp-camera-uri");
        if (cameraUriPath != null) {
            cameraUri = Uri.fromFile(new File(cameraUriPath));
        }
        final String cropUriPath = savedInstanceState.getString("tmp-crop-uri");
        if (cropUriPath != null) {
            cropUri = Uri.fromFile(new File(cropUriPath));
        }
    }

    /**
     * Only the image view's id opens the dialog; its choice is delivered to the DialogInterface
     * onClick below.
     */
    @Override
    public final void onClick(View v)
    {
        switch (v.getId()) {
            case 2131624030:
                if (activity != null) {
                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setItems(getSelectImageItems(), this)
                            .create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (which) {
            case 0:
                activity.createMessageDialog(2);
                if (canUseStorage()) {
                    cameraUri = createTempImageUri();
                    cropUri = null;
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    intent.putExtra("return-data", true);
                    activity.startActivitySafely(intent, 300, 2131165542);
                }
                break;
            case 1:
                activity.createMessageDialog(3);
                if (canUseStorage()) {
                    cameraUri = null;
                    cropUri = null;

                    final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    activity.startActivitySafely(intent, 301, 2131165988);
                }
                break;
            case 2:
                resetProfileImage();
                break;
        }
    }

    // 画像が設定済みの場合のみ削除の項目を含める
    private String[] getSelectImageItems()
    {
        // An empty array gives a dialog with no items when detached.
        if (activity == null) {
            return new String[0];
        }
        // A recycled bitmap counts as no image. Both arrays start with the same two items in the
        // same order, so dialog indices 0 and 1 mean the same action either way.
        if (profileBitmap == null || profileBitmap.isRecycled()) {
            if (itemsWithoutImage == null) {
                itemsWithoutImage = new String[] {
                        activity.getString(2131167383),
                        activity.getString(2131166656),
                };
            }
            return itemsWithoutImage;
        }
        if (itemsWithImage == null) {
            itemsWithImage = new String[] {
                    activity.getString(2131167383),
                    activity.getString(2131166656),
                    activity.getString(2131167108),
            };
        }
        return itemsWithImage;
    }
}
