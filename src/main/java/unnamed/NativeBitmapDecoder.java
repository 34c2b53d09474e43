/*
 * Decodes image files with the native NBitmapFactory and falls back to Android's BitmapFactory
 * whenever the native call throws. A static flag is set on the first UnsatisfiedLinkError. After
 * that, every later decode in any instance skips the native attempt.
 */
package unnamed;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.toybox.decoder.NBitmapFactory;
import jp.quatenex.toybox.drawablefactory.BitmapContainer;
import jp.quatenex.toybox.drawablefactory.DecodeOptions;

public final class NativeBitmapDecoder extends BaseImageDecoder {
    private static final AtomicBoolean nativeLoadFailed = new AtomicBoolean(false);

    NativeBitmapDecoder(BaseImageFactory factory) {
        super(factory);
    }

    @Override
    public final BitmapContainer decodeFile(File file, DecodeOptions options) {
        // Once the native library failed to load, only the platform decoder is used
        if (nativeLoadFailed.get()) {
            return decodeWithSystem(file, options);
        }
        try {
            // Options are converted to native form, and each decode wraps its result with a new
            // AnimatedSoundDrawable.
            return BitmapContainer.fillNative(NBitmapFactory.decodeFile(file.getAbsolutePath(), DecodeOptions.toNativeOptions(options)), new AnimatedSoundDrawable());
        } catch (UnsatisfiedLinkError e) {
            // compareAndSet only moves the flag from false to true. Decoders failing at the same
            // moment each fall back for their own call.
            nativeLoadFailed.compareAndSet(false, true);
            return decodeWithSystem(file, options);
        } catch (Exception e2) {
            // Other exceptions fall back for this call only and leave the flag unset, so the next
            // decode tries native again.
            return decodeWithSystem(file, options);
        }
    }

    private static BitmapContainer decodeWithSystem(File file, DecodeOptions options) {
        return BitmapContainer.wrapAndroid(BitmapFactory.decodeFile(file.getAbsolutePath(), DecodeOptions.toAndroidOptions(options)));
    }
}
