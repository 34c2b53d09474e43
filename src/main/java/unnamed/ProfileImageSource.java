/*
 * Image source for a user or group profile picture, keyed by user id. For the current user, the
 * constructors replace the given URL with the own profile's picture URL. display loads with
 * factory caching switched off for that call and sets the service's default bitmap as the
 * fallback. Groups load their URL through the base loader. Other types post a
 * ProfileBitmapLoadTask and block until the BitmapLatch reaches zero.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.myhome.android.model.UserType;
import jp.quatenex.toybox.drawablefactory.BitmapContainer;
import jp.quatenex.toybox.drawablefactory.DecodeOptions;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;
import jp.quatenex.toybox.drawablefactory.LoadListener;

public final class ProfileImageSource extends ImageSource {
    /**
     * Created during construction, so it binds to the constructing thread's Looper; new Handler()
     * throws on a thread without one.
     */
    Handler handler = new Handler();
    final String url;
    final UserType type;
    final String userId;

    public ProfileImageSource(String str, String str2) {
        // Any exception while reading the own profile is swallowed, and the given URL is kept.
        try {
            MyProfile myProfile = AppContext.getInstance().getMyProfile();
            if (myProfile.getId().equals(str)) {
                str2 = myProfile.getPictureUrl();
            }
        } catch (Exception e) {
        }
        this.userId = str;
        this.url = str2;
        this.type = UserType.USER;
    }

    public ProfileImageSource(String str, String str2, UserType profileType) {
        try {
            MyProfile myProfile = AppContext.getInstance().getMyProfile();
            if (myProfile.getId().equals(str)) {
                str2 = myProfile.getPictureUrl();
            }
        } catch (Exception e) {
        }
        this.userId = str;
        this.url = str2;
        this.type = profileType;
    }

    @Override
    public final String getCacheKey() {
        return this.userId;
    }

    @Override
    public final void display(DrawableFactory drawableFactory, ImageView imageView, BitmapFactory.Options options, LoadListener loadListener) {
        // An empty user id skips the factory and shows the default bitmap directly.
        if (StringUtils.isNotEmpty(this.userId)) {
            boolean isCacheEnabled = drawableFactory.isCacheEnabled();
            // Caching is off only around this call, and the factory's previous setting is put back
            // afterwards.
            drawableFactory.setCacheEnabled(false);
            super.display(drawableFactory, imageView, options, loadListener);
            drawableFactory.setCacheEnabled(isCacheEnabled);
            // The cast expects the view to now hold an ImageDrawable or nothing.
            ImageDrawable imageDrawable = (ImageDrawable) imageView.getDrawable();
            if (imageDrawable != null) {
                imageDrawable.setDefaultBitmap(getDefaultBitmap());
                return;
            }
            return;
        }
        imageView.setImageBitmap(getDefaultBitmap());
    }

    @Override
    public final ImageSize loadDecodedDrawable(Context context, CommonImageManager commonImageManager, String str, DecodeOptions decodeOptions) {
        // Returns null for every profile, whatever its type.
        return null;
    }

    @Override
    public final BitmapContainer loadDrawable(Context context, CommonImageManager commonImageManager, String str, DecodeOptions decodeOptions) throws InterruptedException, DecodeException {
        if (this.type == UserType.GROUP) {
            // Group pictures use the base bitmap load with the stored URL instead of the factory's
            // key.
            return super.loadDrawable(context, commonImageManager, this.url, decodeOptions);
        }
        // The profile bitmap is requested on the handler's thread; wait for it here
        BitmapLatch bitmapLatch = new BitmapLatch(this);
        this.handler.post(new ProfileBitmapLoadTask(this, bitmapLatch));
        // Blocks the calling thread until the count reaches zero; an interrupt surfaces as
        // InterruptedException.
        bitmapLatch.loadedLatch.await();
        // The bitmap may be null, for example when startUpload returned null.
        return BitmapContainer.wrapAndroid(bitmapLatch.bitmap);
    }

    private static Bitmap getDefaultBitmap() {
        return ObsMediaFacade.getService().getDefaultBitmap();
    }
}
