/*
 * Chooses thumbnail URLs for message image requests and tracks locally known messages by id.
 * putThumbnail binds a ready bitmap under the URL built from the local-id key and records the id.
 * displayObjectImage later uses loadedIds and pendingIds to choose between that key and the
 * request's local path. displayThumbnail removes the cached entry for one of the two keys.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

import jp.quatenex.line.android.MediaFileType;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.obs.service.ObsUrlBuilder;
import jp.quatenex.toybox.drawablefactory.BitmapContainer;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;
import jp.quatenex.toybox.drawablefactory.ImageRequest;
import jp.quatenex.toybox.drawablefactory.LoadListener;
import jp.quatenex.toybox.drawablefactory.MemoryCache;

public final class ThumbnailImageManager extends CommonImageManager {
    public boolean loadingEnabled = true;
    /**
     * Holds local ids whose thumbnail is looked up under getThumbnailKey rather than under a local
     * path.
     */
    private final Set pendingIds = new HashSet();
    /**
     * Holds local ids that received a bitmap through putThumbnail; nothing here removes them.
     */
    private final Set loadedIds = new HashSet();

    public ThumbnailImageManager(Context context) {
        super(context);
    }

    public final void displayThumbnail(long j, String str) {
        // Removes a cache entry: the thumbnail URL of the local-id key when the id is pending,
        // otherwise the URL of str.
        drawableFactory.removeCacheByKey(ObsImageUrls.getImageUrlForType(this.pendingIds.contains(Long.valueOf(j)) ? getThumbnailKey(j) : str, MediaFileType.THUMBNAIL));
    }

    public final MemoryCache getCache() {
        return this.memoryCache;
    }

    public final void putThumbnail(long j, Bitmap bitmap) {
        // The bound URL follows the steps displayObjectImage takes for a local id when z2 is true:
        // thumbnail URL, then HTTPS upgrade.
        this.drawableFactory.bind(NetworkUtils.upgradeToHttps(ObsImageUrls.getImageUrlForType(getThumbnailKey(j), MediaFileType.THUMBNAIL)), new ImageRequest(BitmapContainer.wrapAndroid(bitmap)));
        this.loadedIds.add(Long.valueOf(j));
    }

    public final boolean displayObjectImage(ImageView imageView, MessageImageRequest messageImageRequest, LoadListener loadListener, boolean z, boolean z2, String str) {
        String imageUrlForType;
        // A server thumbnail URL is used as is, skipping every step below.
        if (StringUtils.isNotEmpty(messageImageRequest.thumbnailUrl)) {
            imageUrlForType = messageImageRequest.thumbnailUrl;
        } else {
            imageUrlForType = messageImageRequest.localPath;
            if (StringUtils.isEmpty(imageUrlForType)) {
                imageUrlForType = getThumbnailKey(messageImageRequest.localId.longValue());
                ObsImageUrls.getImageUrlForType(imageUrlForType, MediaFileType.THUMBNAIL);
                // The local-id key is used only when z is set or a bitmap was put for this id, and
                // the id is then marked pending. Otherwise the view is cleared and false returns
                // without loading.
                if (z || this.loadedIds.contains(messageImageRequest.localId)) {
                    this.pendingIds.add(messageImageRequest.localId);
                } else {
                    if (imageView != null) {
                        imageView.setImageDrawable(null);
                    }
                    return false;
                }
            } else if (this.pendingIds.contains(messageImageRequest.localId)) {
                if (z) {
                    imageUrlForType = getThumbnailKey(messageImageRequest.localId.longValue());
                } else {
                    this.pendingIds.remove(messageImageRequest.localId);
                }
            }
            imageUrlForType = ObsImageUrls.getImageUrlForType(imageUrlForType, MediaFileType.THUMBNAIL);
            // When z2 is false, a preview parameter built from str is added before the HTTPS
            // upgrade.
            if (!z2) {
                imageUrlForType = ObsUrlBuilder.addPreviewParam(imageUrlForType, str);
            }
            imageUrlForType = NetworkUtils.upgradeToHttps(imageUrlForType);
        }
        // A null view still starts the load using the application context, though the drawable is
        // then attached to nothing.
        ImageDrawable load = this.drawableFactory.load(imageView != null ? imageView.getContext() : ApplicationHolder.getApplication(), imageUrlForType, messageImageRequest, loadListener);
        if (imageView != null) {
            imageView.setImageDrawable(load);
        }
        return true;
    }

    // Key for thumbnails of messages known only by their local id
    public static final String getThumbnailKey(long j) {
        // For example, local id 42 gives the key "l42".
        return "l" + String.valueOf(j);
    }
}
