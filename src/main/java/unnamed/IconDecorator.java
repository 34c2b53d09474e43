package unnamed;

import android.graphics.Bitmap;

/** Draws a loaded app icon in its style: the icon with rounded corners. */
public final class IconDecorator {

    public static Bitmap decorate(Bitmap bitmap, IconType type) {
        return BitmapHelper.roundCorners(bitmap, bitmap.getWidth() / 8, false);
    }
}
