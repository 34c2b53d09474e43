/*
 * Uploads a profile image for an object id and returns the file it stores locally. First it saves
 * a copy of the image under "<objectId>_upload" and uploads that copy, or the original URI if the
 * copy could not be made. On success it moves the copy into place under the object id and writes a
 * preview bitmap into FileCache. A failed upload or a non-success result code becomes a
 * LineAtException.
 */
package unnamed;

import android.app.Application;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import jp.quatenex.line.android.ThumbnailSize;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.obs.FileCache;
import jp.quatenex.line.android.obs.ImageType;

/**
 * A profile image upload task.
 *
 */
public final class ProfileImageUploadTask extends AbstractLineAtTask {
    /** The object id. */
    private String objectId;

    /** The image uri. */
    private Uri imageUri;

    public ProfileImageUploadTask(String objectId, Uri imageUri) {
        super();

        this.objectId = objectId;
        this.imageUri = imageUri;
    }

    /**
     * The actual, core execution of http request and data store
     */
    @Override
    protected final File execute2() throws LineAtException  {
        return uploadImage();
    }

    private File uploadImage() throws LineAtException {
        File tempFile = null;
        UploadResult uploadResult = null;
        Throwable uploadException = null;

        Application application = ApplicationHolder.getApplication();
        String url = ObsImageUrls.getImageUrl(objectId, null, ThumbnailSize.FULL);
        MediaUploader mediaUploader = new MediaUploader(application, url);
        // The temporary key keeps the fresh copy apart from any file already stored under the
        // object id until the upload succeeds.
        String tempKey = objectId + "_upload";
        tempFile = prepareImageFile(tempKey, imageUri);
        Uri targetUri = (tempFile == null) ? imageUri : Uri.parse(tempFile.getPath());

        // The target path is the temporary path with the temporary key replaced by the object id.
        // For example, a file named "abc_upload" becomes "abc" for object id "abc". It is null
        // when no copy was made, and is then what the task returns.
        File uploadedFile =
            (tempFile == null) ? null : new File(tempFile.getAbsolutePath().replace(tempKey, objectId));
        try
        {
             uploadResult = uploadStream(mediaUploader, targetUri);
        }
        catch(Throwable t)
        {
            uploadException = t;
        }

        // Any throwable from the upload, including a missing file, is reported as an INTERNAL
        // error wrapping the cause.
        if (uploadException != null)
        {
            throw new LineAtException(CmsErrorType.INTERNAL, uploadException);
        }

        if (uploadResult == null) {
            throw new LineAtException(CmsErrorType.INTERNAL, "unknown error");
        }

        switch(uploadResult.getCode())
        {
            case SUCCESS:
                try
                {
                    // The old file is deleted first so the rename to that path can take its place.
                    if (uploadedFile != null && uploadedFile.exists())
                    {
                        uploadedFile.delete();
                    }

                    if (tempFile != null && uploadedFile != null)
                    {
                        tempFile.renameTo(uploadedFile);
                    }

                    // With no temporary copy, saving straight under the object id is tried again.
                    // The returned file is not used and the task still returns null.
                    if(tempFile == null)
                    {
                        prepareImageFile(objectId, imageUri);
                    }
                }
                catch(Exception e)
                {
                    // Silently ignore
                }

                try
                {
                    // Failures writing the preview are ignored, so they do not fail an upload that
                    // already succeeded.
                    ExternalStorageUtils.writeBitmapToFile(
                            FileCache.getBitmap(ImageType.IMAGE_PROFILE_PREVIEW, imageUri),
                            FileCache.getFile(objectId), false);
                }
                catch(Exception e)
                {
                    // Silently ignore
                }
                return uploadedFile;
            // Only a missing network connection maps to a NETWORK error; every other non-success
            // code is INTERNAL, carrying the code's name as message.
            case NOT_CONNECTED_NETWORK:
                throw new LineAtException(CmsErrorType.NETWORK, uploadResult.getCode().name());
            default:
                throw new LineAtException(CmsErrorType.INTERNAL, uploadResult.getCode().name());
        }
    }

    /**
     * Returns null instead of throwing when saving fails with MovieException; callers then fall
     * back to the original URI.
     */
    private static File prepareImageFile(String objId, Uri oldProfileUri) {
        File uploadFile = null;
        try {
            uploadFile = ImageFileManager.saveProfileImage(objId, oldProfileUri, ThumbnailSize.FULL);
        } catch (MovieException e) {
        }
        return uploadFile;
    }

    /**
     * Uploads the file at the given URI while the upload key is set to the object id.
     */
    private UploadResult uploadStream(MediaUploader mediaUploader, Uri uploadFileUri)
    throws FileNotFoundException {
        File uploadFile = new File(uploadFileUri.getPath());
        try {
            // The upload key is set to the object id only for the duration of this upload, and the
            // finally block clears it even when opening the file or uploading throws.
            AppContext.getInstance().setUploadKey(objectId);
            UploadRequest uploadRequest = new UploadRequest(new FileInputStream(uploadFile),
                    (int) uploadFile.length());

            return mediaUploader.uploadStream(uploadRequest);
        } finally {
            AppContext.getInstance().setUploadKey(null);
        }
    }
}
