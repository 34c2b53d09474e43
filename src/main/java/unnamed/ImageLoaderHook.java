/*
 * Routes the factory's load and release calls either to the ImageSource passed as the extra object
 * or to the base loader. A source usually comes back through loadDrawableSuper, loadBitmapSuper or
 * onReleaseSuper. Those methods reach the base implementations without re-entering these
 * overrides. On a decode failure, the source's cached file goes to FileCacheTrimmer.trimNow, and a
 * storage-unavailable flag is set before the exception is rethrown.
 */
package unnamed;

import android.content.Context;

import java.io.File;

import jp.quatenex.toybox.drawablefactory.BitmapContainer;
import jp.quatenex.toybox.drawablefactory.DecodeOptions;

public final class ImageLoaderHook extends BaseImageLoader {
    private final CommonImageManager manager;

    public ImageLoaderHook(CommonImageManager manager) {
        super(manager.getDrawableManager());
        this.manager = manager;
    }

    @Override
    public final ImageSize loadDrawable(Context context, String str, Object obj, DecodeOptions decodeOptions) throws DecodeException {
        try {
            // An ImageSource extra handles this load through its loadDecodedDrawable method. A
            // null or other extra goes to the base implementation.
            return obj != null && (obj instanceof ImageSource) ? ((ImageSource) obj).loadDecodedDrawable(context, this.manager, str, decodeOptions) : loadDrawableSuper(context, str, obj, decodeOptions);
        } catch (DecodeException e) {
            File file = null;
            if (obj != null && (obj instanceof ImageSource)) {
                ImageSource imageSource = (ImageSource) obj;
                // The file is passed on only when the source caches; otherwise trimNow receives
                // null.
                if (imageSource.shouldCache()) {
                    file = imageSource.getFile();
                }
            }
            FileCacheTrimmer.trimNow(file);
            // The flag is set on every decode failure, whatever its cause, and the original
            // exception still reaches the caller.
            AppContext.getSettings().putBoolean(SettingKey.STORAGE_NOT_AVAILABLE, true);
            throw e;
        }
    }

    @Override
    public final BitmapContainer loadBitmap(Context context, String str, Object obj, DecodeOptions decodeOptions) throws InterruptedException, DecodeException {
        try {
            // Here an ImageSource is called through its loadDrawable method, which returns a
            // BitmapContainer; ProfileImageSource overrides it.
            return obj != null && (obj instanceof ImageSource) ? ((ImageSource) obj).loadDrawable(context, this.manager, str, decodeOptions) : loadBitmapSuper(context, str, obj, decodeOptions);
        } catch (DecodeException e) {
            File file = null;
            if (obj != null && (obj instanceof ImageSource)) {
                ImageSource imageSource = (ImageSource) obj;
                if (imageSource.shouldCache()) {
                    file = imageSource.getFile();
                }
            }
            FileCacheTrimmer.trimNow(file);
            AppContext.getSettings().putBoolean(SettingKey.STORAGE_NOT_AVAILABLE, true);
            throw e;
        }
    }

    @Override
    public final void onRelease(Context context, String str, Object obj) {
        if (obj == null || !(obj instanceof ImageSource)) {
            super.onRelease(context, str, obj);
        } else {
            // Releases through the manager's loader rather than super. For the loader that
            // initialize created, that loader is this same object.
            this.manager.getLoader().onReleaseSuper(context, str, obj);
        }
    }

    /**
     * Lets ImageSource reach the base load from outside this class, which a super call cannot do.
     */
    final ImageSize loadDrawableSuper(Context context, String str, Object obj, DecodeOptions decodeOptions) throws DecodeException {
        return super.loadDrawable(context, str, obj, decodeOptions);
    }

    final BitmapContainer loadBitmapSuper(Context context, String str, Object obj, DecodeOptions decodeOptions) throws InterruptedException, DecodeException {
        return super.loadBitmap(context, str, obj, decodeOptions);
    }

    // Releases through the base implementation, bypassing this class's override
    private void onReleaseSuper(Context context, String str, Object obj) {
        super.onRelease(context, str, obj);
    }
}
