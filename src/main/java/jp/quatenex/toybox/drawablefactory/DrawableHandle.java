package jp.quatenex.toybox.drawablefactory;

import android.graphics.drawable.Drawable;

/**
 * The drawable a view showed for a key, kept so the view can later be matched against it.
 */
public class DrawableHandle
{
    public final String key;
    public final Drawable drawable;
    public final boolean loaded;

    public DrawableHandle(String key, Drawable drawable, boolean loaded)
    {
        this.key = key;
        this.drawable = drawable;
        this.loaded = loaded;
    }
}
