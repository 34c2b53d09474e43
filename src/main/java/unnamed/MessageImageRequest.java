/*
 * Describes one chat image thumbnail load as an ImageSource and supplies the hooks the image
 * loader calls around it. getCacheKey and getUrl name the thumbnail, prepareRequest adds headers
 * to requests for the host, isAllowed holds back encrypted images until the message status allows
 * them, and loadDrawable decodes and fits the bitmap. onStart, onSuccess and onError record
 * timing, and onSuccess also stores a thumbnail size when none was known. equals and hashCode let
 * a view holder tell whether a new request is for the same image. display always throws, so this
 * request has to be shown through another path.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

import jp.quatenex.line.android.MediaFileType;
import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.line.android.obs.FileCache;
import jp.quatenex.line.android.obs.service.ObsUrlBuilder;
import jp.quatenex.toybox.drawablefactory.BitmapContainer;
import jp.quatenex.toybox.drawablefactory.DecodeOptions;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.LoadListener;

import org.apache.http.client.methods.HttpUriRequest;

public final class MessageImageRequest extends ImageSource
{
    public final String thumbnailUrl;
    public final String localPath;
    public final String originalUrl;
    /**
     * Compared in equals, and checked by isAllowed when the image is encrypted.
     */
    public final ChatMessageState status;
    public final ContentType contentType;
    /**
     * hasFileKey tests it for null, and getFile looks up the cached file by it.
     */
    public final String fileKey;
    /**
     * Set only through the package-private constructor; the public constructor passes null.
     */
    public final String extra;
    public final Long localId;
    public final boolean encrypted;
    /**
     * Null when the size is not known yet; onSuccess then measures the downloaded file.
     */
    public final ImageSize imageSize;
    public final String encryptionKey;

    public MessageImageRequest(String fileKey, String localPath, Long localId,
            boolean encrypted, ContentType contentType,
            String thumbnailUrl, String originalUrl, ChatMessageState status,
            ImageSize imageSize, String encryptionKey)
    {
        this(fileKey, localPath, localId, encrypted, contentType, thumbnailUrl, originalUrl, status, null, imageSize, encryptionKey);
    }

    MessageImageRequest(String fileKey, String localPath, Long localId,
            boolean encrypted, ContentType contentType,
            String thumbnailUrl, String originalUrl, ChatMessageState status, String extra,
            ImageSize imageSize, String encryptionKey)
    {
        this.fileKey = fileKey;
        this.localPath = localPath;
        this.thumbnailUrl = thumbnailUrl;
        this.originalUrl = originalUrl;
        this.status = status;
        this.contentType = contentType;
        this.extra = extra;
        this.localId = localId;
        this.encrypted = encrypted;
        this.imageSize = imageSize;
        this.encryptionKey = encryptionKey;
    }

    final boolean hasFileKey()
    {
        return this.fileKey != null;
    }

    /**
     * Uses thumbnailUrl as the key when it is non-empty. Otherwise it builds a thumbnail URL from
     * localPath, or from the thumbnail key for localId when localPath is empty. It adds the
     * preview parameter with encryptionKey only for non-encrypted requests and upgrades the result
     * to HTTPS. For example, an empty thumbnailUrl, localPath "a.jpg" and encrypted false give the
     * thumbnail URL for "a.jpg" with a preview parameter, over HTTPS.
     */
    @Override
    public final String getCacheKey()
    {
        String thumbnailKey = null;

        if (StringUtils.isNotEmpty(thumbnailUrl))
        {
            thumbnailKey = thumbnailUrl;
        }
        else
        {
            String filename;
            if (StringUtils.isNotEmpty(localPath))
            {
                filename = localPath;
            }
            else
            {
                filename = ThumbnailImageManager.getThumbnailKey(localId);
                ObsImageUrls.getImageUrlForType(filename, MediaFileType.THUMBNAIL);
            }

            thumbnailKey = ObsImageUrls.getImageUrlForType(filename, MediaFileType.THUMBNAIL);
            if (!encrypted)
            {
                thumbnailKey = ObsUrlBuilder.addPreviewParam(thumbnailKey, encryptionKey);
            }

            thumbnailKey = NetworkUtils.upgradeToHttps(thumbnailKey);
        }
        return thumbnailKey;
    }

    /**
     * Always throws, so any caller that uses the generic display path fails at once.
     */
    @Override
    public final void display(DrawableFactory drawableFactory, ImageView target, BitmapFactory.Options option, LoadListener listener) {
        throw new RuntimeException("Wrong request. Use MessageThumbnailDrawableFactory.setMessageImage().");
    }

    /**
     * Only requests for which NetworkUtils.isRequestToHost holds get the two headers. Among those,
     * an encrypted request with no local path returns null before any header is added and without
     * reaching the superclass.
     */
    @Override
    public final HttpUriRequest prepareRequest(HttpUriRequest shouldHaveHessianHeaders, File cacheFile)
    {
        if (NetworkUtils.isRequestToHost(shouldHaveHessianHeaders))
        {
            if (encrypted && StringUtils.isEmpty(localPath))
            {
                return null;
            }

            shouldHaveHessianHeaders.addHeader("X-Line-Access", ObsMediaFacade.getLocale());
            shouldHaveHessianHeaders.addHeader("X-Line-Application", DeviceInfoUtil.getUserAgent());
        }

        return super.prepareRequest(shouldHaveHessianHeaders, cacheFile);
    }

    @Override
    public final boolean shouldCache()
    {
        return false;
    }

    /**
     * Looks up the cached file by fileKey, and falls back to the superclass's file only when that
     * lookup throws MovieException.
     */
    @Override
    public final File getFile()
    {
        File file;
        try
        {
            file = FileCache.getCachedFile(fileKey);
        }
        catch (MovieException e)
        {
            return super.getFile();
        }

        return file;
    }

    /**
     * Derived from localId alone, with the ".thumb" suffix passed to FileCache.buildFileName;
     * fileKey and the URLs play no part.
     */
    @Override
    public final String getUrl()
    {
        return FileCache.buildFileName(String.valueOf(localId), ".thumb");
    }

    @Override
    public final void onStart(String path)
    {
        ElapsedTimeTracker.getInstance().markReceiveStart(path);
    }

    /**
     * When no size was given, reads the downloaded file's dimensions, scales them with
     * calculateThumbnailSize, and passes the result with localId to ChatBo.updateMessageFlags. The
     * elapsed time is recorded with the file length either way.
     */
    @Override
    public final void onSuccess(String path, File file)
    {
        if (imageSize == null)
        {
            ImageSize imageSize = BitmapUtils.readImageSizeFromFile(file.getAbsolutePath());
            ImageSize thumbnailSize = BitmapUtils.calculateThumbnailSize(imageSize.width, imageSize.height);
            new ChatBo().updateMessageFlags(localId, thumbnailSize.width, thumbnailSize.height);
        }

        ElapsedTimeTracker.getInstance().recordReceiveElapsed(MessageType.IMAGE, path, file.length());

    }

    /**
     * A null exception is replaced with an IOException whose message reads "url:<path>, org:null",
     * so recordReceiveFailure always gets an exception. A non-null exception is first sent to
     * ErrorDetailReporter, with its own message after "org:".
     */
    @Override
    public final void onError(String path, IOException e)
    {
        if (e == null)
        {
            String message = new StringBuilder(128).append("url:").append(path).append(", org:null").toString();
            e = new IOException(message);
        }
        else
        {
            ErrorDetailReporter.report(e, new StringBuilder(128).append("url:").append(path).append(", org:").append(e.getMessage()).toString());
        }

        ElapsedTimeTracker.getInstance().recordReceiveFailure(MessageType.IMAGE, path, e);

    }

    /**
     * An encrypted image is refused unless its status is COMPLETE_UPLOAD, SENT or RECEIVED; for
     * example, an encrypted image with status FAILED returns false here. The superclass decides
     * every other case.
     */
    @Override
    public final boolean isAllowed(String url)
    {
        if (encrypted
            && status != ChatMessageState.COMPLETE_UPLOAD
            && status != ChatMessageState.SENT
            && status != ChatMessageState.RECEIVED)
        {
            return false;
        }

        return super.isAllowed(url);
    }

    /**
     * Decodes through loadBitmap with this request as the source, then lets fitAndRecycle produce
     * the bitmap to return.
     */
    @Override
    public final BitmapContainer loadDrawable(Context context,
            CommonImageManager imageManager, String url,
            DecodeOptions decodeOptions) throws InterruptedException, DecodeException
    {
        Bitmap original = BitmapContainer.getAndroidBitmap(loadBitmap(context, imageManager, url, this, decodeOptions));
        Bitmap filtered = BitmapUtils.fitAndRecycle(original);

        // When fitAndRecycle returns a different bitmap, the original is recycled here. When it
        // returns the same one, that bitmap must stay alive because it is the one wrapped and
        // returned.
        if (filtered != original)
        {
            original.recycle();
        }

        return BitmapContainer.wrapAndroid(filtered);
    }

    /**
     * Combines fileKey, localId and localPath with multiplier 31, and a null field adds 0; with
     * all three null the result is 31*31*31 = 29791. status is left out, and equal objects still
     * get equal hashes because equals also compares these three fields.
     */
    @Override
    public final int hashCode()
    {
        int result = 1;
        int prime = 31;
        result = prime * result + (this.fileKey == null ? 0 : this.fileKey.hashCode());
        result = prime * result + (this.localId == null ? 0 : this.localId.hashCode());
        result = prime * result + (this.localPath == null ? 0 : this.localPath.hashCode());
        return result;
    }

    /**
     * Equal only for the exact same class with matching fileKey, localId, localPath and status,
     * each compared null-safely. The view holder uses this to skip re-requesting the same image,
     * and ThumbnailLoadListener uses it to ignore callbacks for a request that is no longer
     * current.
     */
    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }

        MessageImageRequest other = (MessageImageRequest) obj;
        if (this.fileKey == null)
        {
            if (other.fileKey != null)
            {
                return false;
            }
        }
        else if (!this.fileKey.equals(other.fileKey))
        {
            return false;
        }
        if (this.localId == null)
        {
            if (other.localId != null)
            {
                return false;
            }
        }
        else if (!this.localId.equals(other.localId))
        {
            return false;
        }
        if (this.localPath == null)
        {
            if (other.localPath != null)
            {
                return false;
            }
        }
        else if (!this.localPath.equals(other.localPath))
        {
            return false;
        }
        if (this.status == null)
        {
            if (other.status != null)
            {
                return false;
            }
        }
        else if (!this.status.equals(other.status))
        {
            return false;
        }

        return true;
    }

}
