package jp.quatenex.toybox.drawablefactory;

import android.graphics.drawable.Drawable;

/**
 * A view's drawable saved under a key, so a reused view can show it again without reloading.
 * captured is false when the view had no loaded image to save.
 */
public class DrawableSnapshot
{
    public final String key;
    public final Drawable drawable;
    public final boolean captured;

    public DrawableSnapshot(String key, Drawable drawable, boolean captured)
    {
        this.key = key;
        this.drawable = drawable;
        this.captured = captured;
    }
}
